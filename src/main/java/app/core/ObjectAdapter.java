/*
 * Gathers many unrelated callback roles into one class, with the constructor deciding which role
 * an instance plays. The int kind records the role, and the untyped target holds the object that
 * role acts on, such as a Session, Toolbar, CascadingPopup, settings File, CipherCreator,
 * TaskCompletionSource, CredentialHolder, message listener or U_2 configuration. Each interface
 * method casts target to the type it expects without checking, so a method may only be called on
 * an instance built around a matching object. Otherwise a ClassCastException follows. Among the
 * instance methods, only onSuccess reads kind. Roles share no state with each other. Some
 * constructors take target directly, while others derive it from a registry, a file store or a
 * configuration bundle.
 */
package app.core;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.impl.K_2;
import androidx.camera.core.impl.T_2;
import androidx.camera.core.impl.U_2;
import androidx.camera.core.impl.W_2;
import androidx.camera.core.impl.p0_2;
import androidx.fragment.app.N_2;
import androidx.fragment.app.S_2;

import async.FailureCallback;

import auth.CredentialHolder;
import auth.SignInResultImpl;
import auth.TextResult;

import authapi.CredentialException;

import boundary.MessageConverter;
import boundary.ReplyProxy;
import boundary.ReplyProxyFactory;

import camera.Session;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import crypto.EngineSource;

import delegate.ActivityDelegate;

import devicequirks.DeviceQuirk;
import devicequirks.DeviceQuirkRegistry;
import devicequirks.SessionQuirk;

import files.FileStore;

import fonts.FontFileInfo;

import graphics.EdgeInsets;
import graphics.FontStyleAccessor;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationHandler;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.NoSuchPaddingException;

import log.LogUtil;

import menu.CascadingPopup;
import menu.HoverRunnable;
import menu.MenuCallback;
import menu.MenuInfo;
import menu.MenuItemImpl;
import menu.MenuModel;

import options.TargetOptions;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.json.JSONObject;

import primitives.CipherCreator;
import primitives.TypeCode;
import primitives.TypeCodes;

import proxy.ProxyUtil;

import quirks.QuirkSet;

import result.ResultCallback;

import store.FragmentRegistry;

import usecase.StreamUseCase;

import util.StreamUtils;

import view.CompatInsets;
import view.InsetsBuilderApi29;
import view.InsetsBuilderApi30;
import view.InsetsBuilderBase;
import view.InsetsBuilderImpl;
import view.InsetsDispatcher;
import view.InsetsImpl;
import view.InsetsListener;
import view.MenuItemProvider;

import webmessage.MessageListener;
import webmessage.MessagePayload;

import widget.MenuHoverListener;
import widget.OverflowPresenter;

import workarounds.Workaround;

public final class ObjectAdapter implements InsetsListener, MenuHoverListener, MenuCallback, FailureCallback, p0_2,
        FontStyleAccessor, ResultCallback, WebMessageListenerBoundaryInterface, EngineSource,
        Continuation, OnSuccessListener, SuccessContinuation {
    /**
     * Set by every constructor. Among the methods only onSuccess reads it, and kind 5 makes that
     * method ignore results.
     */
    public int kind;
    /**
     * Its type depends on the constructor used, and each method casts it unchecked.
     */
    public Object target;

    /**
     * Starts a counter at zero under kind 13, which getCount reads. The int argument is not used.
     */
    public ObjectAdapter(int ignored) {
        this.kind = 13;
        this.target = new AtomicInteger(0);
    }

    // The second argument only selects this overload.
    public ObjectAdapter(int kind, int variant) {
        this.kind = kind;
        // Kinds 6 and 7 fetch a quirk from the shared registry, and kind 8 builds a configuration
        // from U_2.b(). Kind 19 leaves target at its default null, kind 28 sets null explicitly,
        // and every other kind gets an empty ArrayDeque.
        switch (kind) {
            case 6:
                this.target = DeviceQuirkRegistry.quirks.get(DeviceQuirk.class);
                break;
            case 7:
                this.target = DeviceQuirkRegistry.quirks.get(SessionQuirk.class);
                break;
            case 8:
                initConfig(U_2.b());
                break;
            case 19:
                break;
            case 28:
                this.target = null;
                break;
            default:
                this.target = new ArrayDeque<>();
        }
    }

    public ObjectAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Points target at the settings cache file under the store's root directory, which
     * readCachedSettings later reads.
     */
    public ObjectAdapter(FileStore fileStore) {
        this.kind = 27;
        this.target = new File(fileStore.rootDir, "com.crashlytics.settings.json");
    }

    public ObjectAdapter(ClassLoader classLoader) {
        this.kind = 18;
        this.target = classLoader;
    }

    /**
     * Uses kind 22, and getInstance then relies on target being this creator.
     */
    public ObjectAdapter(CipherCreator cipherCreator) {
        this(cipherCreator, 22);
    }

    public ObjectAdapter(U_2 bundle) {
        this.kind = 8;
        initConfig(bundle);
    }

    /**
     * Validates and fills the target-class and target-name options of the bundle. An
     * IllegalArgumentException from an option lookup is treated as an unset option.
     */
    private void initConfig(U_2 bundle) {
        this.target = bundle;
        androidx.camera.core.impl.c_2 targetClassOption = TargetOptions.TARGET_CLASS;
        Object targetClass = null;
        try {
            targetClass = bundle.C(targetClassOption);
        } catch (IllegalArgumentException ignored) {
        }
        Class cls = (Class) targetClass;
        // A target class already set to anything but StreamUseCase is rejected. An unset or
        // matching one is written as StreamUseCase.
        if (cls != null && !cls.equals(StreamUseCase.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + cls);
        } else {
            ((U_2) this.target).k(TargetOptions.TARGET_CLASS, StreamUseCase.class);
            W_2 config = (U_2) this.target;
            androidx.camera.core.impl.c_2 targetNameOption = TargetOptions.TARGET_NAME;
            Object targetName = null;
            try {
                targetName = config.C(targetNameOption);
            } catch (IllegalArgumentException ignored) {
            }
            // A name is generated only when none is set, so a caller-supplied name is kept. The
            // generated name is the canonical class name, a hyphen and a random UUID.
            if (targetName == null) {
                String name = StreamUseCase.class.getCanonicalName() + "-" + UUID.randomUUID();
                ((U_2) this.target).k(TargetOptions.TARGET_NAME, name);
            }
        }
    }

    /**
     * Builds a map keyed by ConfigKey.class holding the configs from the set. An empty set leaves
     * the map empty.
     */
    public ObjectAdapter(Set set) {
        this.kind = 0;
        this.target = new HashMap();
        for (ConfigHolder configHolder : (Set<ConfigHolder>) set) {
            Map map = (Map) this.target;
            map.put(ConfigKey.class, configHolder.config);
        }
    }

    public ObjectAdapter(TaskCompletionSource taskCompletionSource) {
        this.kind = 24;
        this.target = taskCompletionSource;
    }

    /**
     * Only a string of exactly one character is decoded through TypeCodes.fromCode. Null, empty or
     * longer strings such as "ab" give UNINITIALIZED. The result has kind 20.
     */
    public static ObjectAdapter fromString(String str) {
        return new ObjectAdapter((!TextUtils.isEmpty(str) && str.length() <= 1) ? TypeCodes.fromCode(str.charAt(0)) : TypeCode.UNINITIALIZED, 20);
    }

    public final int getCount() {
        return ((AtomicInteger) this.target).get();
    }

    @Override
    public final void onFailure(Throwable t) {
        // The state check and the close both run under the session's lock, so code holding the
        // same lock sees them as one step.
        synchronized (((Session) this.target).lock) {
            ((Session) this.target).openerHolder.opener.stop();
            switch (((Session) this.target).state) {
                case OPENING:
                case CLOSED:
                case RELEASING:
                    // Cancellations are dropped silently. Any other failure in these three states
                    // is logged with the state and closes the session, while other states do
                    // nothing.
                    if (!(t instanceof CancellationException)) {
                        LogUtil.error("CaptureSession", "Opening session with fail " + ((Session) this.target).state, t);
                        ((Session) this.target).closeSession();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final Object getInstance(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Providers are tried in this order, and names that are not installed are skipped.
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList<Provider> list = new ArrayList<>();
        for (int i = 0; i < providerNames.length; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                list.add(provider);
            }
        }
        Exception error = null;
        for (Provider provider : list) {
            // The first provider that creates an instance wins. Its exceptions are swallowed and
            // the next provider is tried.
            try {
                return ((CipherCreator) this.target).create(algorithm, provider);
            } catch (Exception e) {
                if (error == null) {
                    error = e;
                }
            }
        }
        // When no listed provider is installed or all of them failed, a null provider is passed,
        // and any exception from that call reaches the caller.
        return ((CipherCreator) this.target).create(algorithm, null);
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        Toolbar toolbar = (Toolbar) this.target;
        // Returns false when the toolbar has no C0 callback, and otherwise lets that callback
        // decide.
        return toolbar.C0 != null && toolbar.C0.onMenuItemSelected(menu, item);
    }

    @Override
    public final void onMenuModeChange(MenuModel menu) {
        OverflowPresenter presenter = ((Toolbar) this.target).a.presenter;
        // Menu providers are notified only when there is no presenter or its overflow menu is not
        // showing. The C0 callback still receives the change whenever it is set.
        if (presenter == null || !presenter.isOverflowShowing()) {
            for (MenuItemProvider provider : (CopyOnWriteArrayList<MenuItemProvider>) ((Toolbar) this.target).u0.menuProviders) {
                ((N_2) provider).a.t();
            }
        }
        MenuCallback callback = ((Toolbar) this.target).C0;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    /**
     * Forces the system window top inset to the value returned by updateStatusGuard, then lets the
     * view dispatch the result.
     */
    public final CompatInsets applyWindowInsets(View view, CompatInsets insets) {
        InsetsImpl impl = insets.impl;
        int top = impl.systemWindowInsets().top;
        int guardTop = ((ActivityDelegate) this.target).updateStatusGuard(null, insets);
        // Insets are rebuilt only when the two values differ. For example, top 63 and guard 0 give
        // insets with top 0 and left, right and bottom unchanged.
        if (top != guardTop) {
            int left = impl.systemWindowInsets().left;
            int right = impl.systemWindowInsets().right;
            int bottom = impl.systemWindowInsets().bottom;
            // Chooses a builder for API 30 and up, for API 29, or a base builder for older
            // releases.
            InsetsBuilderImpl builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new InsetsBuilderApi30(insets) : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new InsetsBuilderApi29(insets) : new InsetsBuilderBase(insets);
            builder.setSystemWindowInsets(EdgeInsets.of(left, guardTop, right, bottom));
            insets = builder.build();
        }
        WindowInsets platformInsets = insets.toWindowInsets();
        if (platformInsets != null) {
            WindowInsets dispatched = InsetsDispatcher.dispatch(view, platformInsets);
            // If the view returns insets that differ, they are wrapped for that view. Equal ones
            // leave the compat object, possibly rebuilt, as the result.
            if (!dispatched.equals(platformInsets)) {
                return CompatInsets.wrap(dispatched, view);
            }
        }
        return insets;
    }

    @Override
    public final int getWeight(Object font) {
        // The font argument must be a FontFileInfo, and isItalic reads the same object.
        return ((FontFileInfo) font).weight;
    }

    /**
     * Cancels only the delayed hover action that onItemHoverEnter posted with this menu as its
     * token.
     */
    @Override
    public final void onItemHoverExit(MenuModel menu, MenuItem menuItem) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * A null token clears every pending hover action before a new one is scheduled.
     */
    @Override
    public final void onItemHoverEnter(MenuModel menu, MenuItemImpl menuItem) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(null);
        int size = ((CascadingPopup) this.target).showingMenus.size();
        int i = 0;
        // Finds the index of menu among the showing menus, or -1 if it is absent, in which case
        // nothing is posted.
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menu == ((MenuInfo) ((CascadingPopup) this.target).showingMenus.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        if (i != -1) {
            int next = i + 1;
            MenuInfo nextInfo = null;
            // Passes the next showing menu, if any, to the runnable. For example, with two showing
            // menus and menu at index 1, next is 2 and nextInfo stays null.
            if (next < ((CascadingPopup) this.target).showingMenus.size()) {
                nextInfo = (MenuInfo) ((CascadingPopup) this.target).showingMenus.get(next);
            }
            // Posted with menu as its token 200 ms ahead, so a hover exit from that menu before
            // then cancels it.
            HoverRunnable runnable = new HoverRunnable(this, nextInfo, menuItem, menu, 0);
            ((CascadingPopup) this.target).handler.postAtTime(runnable, menu, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public final boolean isItalic(Object font) {
        return ((FontFileInfo) font).italic;
    }

    /**
     * Casts target to U_2, so it is only valid on instances built around one, as kind 8 is.
     */
    @Override
    public final K_2 H() {
        return new K_2(W_2.a((U_2) this.target));
    }

    /**
     * Tells the WebView support layer which listener features this object handles.
     */
    @Override
    public final String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    /**
     * Reads target as the settings file. Returns null when the file is missing, and also when
     * reading or JSON parsing fails, logging the error in that case.
     */
    public final JSONObject readCachedSettings() {
        JSONObject object = null;
        FileInputStream stream = null;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        try {
            File file = (File) this.target;
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                return null;
            }
            stream = new FileInputStream(file);
            String content = StreamUtils.readToString(stream);
            object = new JSONObject(content);
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            // Runs on every path, including the early return while stream is still null.
            StreamUtils.closeOrLog(stream, "Error while closing settings cache file.");
        }
        return object;
    }

    /**
     * Expects a map from permission name to a Boolean grant.
     */
    @Override
    public final void onResult(Object result) {
        Map map = (Map) result;
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList grants = new ArrayList<>(map.values());
        int[] grantResults = new int[grants.size()];
        for (int i = 0; i < grants.size(); i++) {
            // Each Boolean becomes a platform grant code, in the order of the map's values, which
            // lines up with keySet of the same map.
            grantResults[i] = ((Boolean) grants.get(i)).booleanValue() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Removes the oldest pending request from the target's E deque, so every result consumes
        // one request even when nothing is logged.
        S_2 info = (S_2) ((androidx.fragment.app.W_2) this.target).E.pollFirst();
        String message;
        if (info == null) {
            message = "No permissions were requested for " + this;
        } else {
            FragmentRegistry registry = ((androidx.fragment.app.W_2) this.target).c;
            String who = info.a;
            // A request whose fragment is still registered under that who returns quietly. Only an
            // empty deque or an unknown fragment logs a warning.
            if (registry.findByWho(who) != null) {
                return;
            }
            message = "Permission request result delivered for unknown Fragment " + who;
        }
        Log.w("FragmentManager", message);
    }

    /**
     * Makes the same cast as H, so target must be a U_2.
     */
    @Override
    public final T_2 o() {
        return (U_2) this.target;
    }

    @Override
    public final void onPostMessage(WebView view, InvocationHandler messageHandler, Uri uri, boolean isMainFrame,
            InvocationHandler replyHandler) {
        // A message that does not convert to a payload gives null and is dropped without calling
        // the listener or wrapping the reply handler.
        MessagePayload payload = MessageConverter.toPayload(ProxyUtil.create(WebMessageBoundaryInterface.class, messageHandler));
        if (payload != null) {
            IsomorphicObjectBoundaryInterface replyBoundary = ProxyUtil.create(JsReplyProxyBoundaryInterface.class,
                    replyHandler);
            // getOrCreatePeer returns the proxy already attached to the reply boundary object or
            // builds one with the factory, so repeated messages with one handler share a peer.
            ReplyProxy replyProxy = (ReplyProxy) replyBoundary.getOrCreatePeer(new ReplyProxyFactory(replyBoundary, 0));
            ((MessageListener) this.target).onPostMessage(view, payload, uri, isMainFrame, replyProxy);
        }
    }

    /**
     * Passes the task through unchanged when the holder has no credential. Otherwise it attaches
     * the credential to a successful result or to a CredentialException.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        if (((CredentialHolder) this.target).credential == null) {
            return task;
        }
        if (task.isSuccessful()) {
            SignInResultImpl signInResult = (SignInResultImpl) task.getResult();
            return Tasks.forResult(new SignInResultImpl(signInResult.user, signInResult.userInfo,
                    ((CredentialHolder) this.target).credential));
        }
        // Failures of any other exception type are passed on unchanged as a failed task.
        Exception exception = task.getException();
        if (exception instanceof CredentialException) {
            ((CredentialException) exception).credential = ((CredentialHolder) this.target).credential;
        }
        return Tasks.forException(exception);
    }

    /**
     * Kind 5 ignores results. Every other kind must hold a TaskCompletionSource, which completes
     * with a text result built from the string value.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 5:
                return;
            default:
                ((TaskCompletionSource) this.target).setResult(new TextResult(null, null, (String) obj));
        }
    }

    /**
     * Ignores its input and always continues with an already completed TRUE task.
     */
    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        return Tasks.forResult(Boolean.TRUE);
    }

    /**
     * Kind 10 fetches the workaround from the quirk set. Any other kind wraps a nested kind-10
     * adapter built from the same set, so target is either that quirk or an ObjectAdapter.
     */
    public ObjectAdapter(QuirkSet quirks, int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                this.target = new ObjectAdapter(quirks, 10);
                break;
            case 10:
                this.target = quirks.get(Workaround.class);
                break;
        }
    }
}
