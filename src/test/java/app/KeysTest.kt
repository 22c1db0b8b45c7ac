/*
 * Drives a KeysetBuilder through a kind-0 TaggedDispatcher: it adds keys from templates, chooses a
 * primary and takes a handle, then checks that bad prefixes, disabled keys and unknown ids are
 * refused. Smaller tests cover credential lookup, cipher creation and type-code parsing through
 * ObjectAdapter. No runner is set, so these run as plain JUnit tests.
 */
package app

import app.core.ObjectAdapter
import app.dispatch.TaggedDispatcher
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import measurement.CredentialStore
import org.junit.Assert.*
import org.junit.Test
import primitives.CipherCreator
import primitives.TypeCode
import proto.*

class KeysTest {
    private val builder = KeysetBuilder()
    // Every key operation goes through this dispatcher, and the tests read the builder's keyset
    // afterwards to see its effect.
    private val keys = TaggedDispatcher(builder, 0)

    @Test fun managesKeyset() {
        keys.addKey(KeyTemplate("aes", OutputPrefix.RAW))
        keys.addKey(KeyTemplate("aes", OutputPrefix.STANDARD))
        val ids = (builder.b as Keyset).keyList().map { it.keyId() }
        // Two keys made from the same template still get distinct ids.
        assertEquals(2, ids.toSet().size)
        // Newly added keys are ENABLED, which setPrimaryKey requires below.
        assertTrue(keys.containsKeyId(ids[1]) && (builder.b as Keyset).keyList().all { it.status() == KeyStatus.ENABLED })
        keys.setPrimaryKey(ids[1])
        val handle = keys.getKeysetHandle()!!
        assertEquals(ids[1], handle.keyset.primaryKeyId)
        // Keys keep insertion order, so index 1 holds the STANDARD-prefix key.
        assertEquals(OutputPrefix.STANDARD, handle.keyset.keyAt(1).outputPrefixType)
        keys.addKey(KeyTemplate("aes", OutputPrefix.RAW))
        // The handle keeps its own keyset: a key added afterwards leaves its count at two.
        assertEquals(2, handle.keyset.keyCount())
    }

    @Test fun refusesBadKeys() {
        assertThrows(GeneralSecurityException::class.java) { keys.addKey(KeyTemplate("aes", OutputPrefix.UNKNOWN_PREFIX)) }
        // createKeyFrom builds a key without adding it, so the key can be disabled first and then
        // added directly to the keyset.
        val disabled = keys.createKeyFrom(KeyTemplate("aes", OutputPrefix.RAW))
        KeyEntry.setStatus(disabled, KeyStatus.DISABLED)
        Keyset.addKey(builder.b as Keyset, disabled)
        // Choosing a primary checks the key's status and fails with not enabled for a disabled
        // key; an id with no key fails with key not found.
        assertTrue(assertThrows(GeneralSecurityException::class.java) { keys.setPrimaryKey(disabled.keyId()) }.message!!.contains("not enabled"))
        assertTrue(assertThrows(GeneralSecurityException::class.java) { keys.setPrimaryKey(disabled.keyId() + 1) }.message!!.contains("key not found"))
    }

    @Test fun resolvesCredential() {
        val store = CredentialStore()
        store.store("a", "secret")
        // A stored alias resolves to its value, and an unknown alias gives null rather than
        // throwing.
        assertEquals("secret", TaggedDispatcher(store).resolveCredential("a"))
        assertNull(TaggedDispatcher(store).resolveCredential("b"))
    }

    @Test fun createsCipherFromDefaultProviders() {
        // The cipher comes from the default JCA providers and reports the full transformation
        // string as its algorithm.
        assertEquals("AES/GCM/NoPadding", (ObjectAdapter(CipherCreator()).getInstance("AES/GCM/NoPadding") as Cipher).algorithm)
    }

    @Test fun decodesTypeCodes() {
        // Only a single-character code decodes; both the empty string and the two-character string
        // give UNINITIALIZED.
        assertEquals(TypeCode.INT, ObjectAdapter.fromString("I").target)
        assertEquals(TypeCode.UNINITIALIZED, ObjectAdapter.fromString("").target)
        assertEquals(TypeCode.UNINITIALIZED, ObjectAdapter.fromString("II").target)
    }
}
