/*
 * Counts words into one shared array: count walks the view and its children depth first, adding
 * text and hint words, and extract adds the app's words after.
 */
package suggestions;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The feature vector of a clicked view: the words of its texts and hints, and of its children's,
 * then of the app's name, each counted in one of {@link #SIZE} buckets by its hash.
 */
public final class FeatureExtractor {
    public static final int SIZE = 16;

    private FeatureExtractor() {
    }

    /** The vector, or null when the view JSON gives no text. */
    public static float[] extract(String appText, JSONObject viewJson) {
        float[] features = new float[SIZE];
        if (count(features, viewJson) == 0) {
            return null;
        }
        addWords(features, appText);
        return features;
    }

    /** The text the model reads. */
    public static String buildText(String buttonText, String screenName, String appText) {
        return buttonText + " | " + screenName + " | " + appText;
    }

    /** Counts each word of the text in its bucket; gives how many words it counted. */
    public static int addWords(float[] features, String text) {
        int words = 0;
        // Lower-cases with the root locale and splits on runs of anything but letters and digits,
        // e.g. "Sign-in now!" gives sign, in and now.
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            // A leading separator yields an empty first piece, which is skipped and not counted.
            if (!word.isEmpty()) {
                // floorMod keeps negative hashes in range, e.g. -3 goes to bucket 13 where % would
                // give -3.
                features[Math.floorMod(word.hashCode(), SIZE)]++;
                words++;
            }
        }
        return words;
    }

    private static int count(float[] features, JSONObject view) {
        int words = addWords(features, view.optString("text")) + addWords(features, view.optString("hint"));
        JSONArray children = view.optJSONArray("childviews");
        // A missing children array or a non-object child is skipped, not an error.
        for (int i = 0; children != null && i < children.length(); i++) {
            JSONObject child = children.optJSONObject(i);
            if (child != null) {
                words += count(features, child);
            }
        }
        return words;
    }
}
