/*
 * Tests OWisePersistence through OWiseExample's host, with a new context and module built before
 * every test. The helpers wrap getItem and setItem with a fresh Result, and the tests assert right
 * after each call returns. The keychain key is written directly with storeKey or storeNewKey,
 * which lets a test replace the key between a write and a read.
 */
package com.zennorio.owise2.app;

import static com.zennorio.owise2.app.OWiseExample.findModule;
import static com.zennorio.owise2.app.OWiseExample.startHost;
import static com.zennorio.owise2.app.OWiseExample.storeKey;
import static com.zennorio.owise2.app.OWiseExample.storeNewKey;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReactApplicationContext;
import com.zennorio.owise2.app.OWiseExample.Result;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OWisePersistenceTest {
  private ReactApplicationContext context;
  private OWisePersistence persistence;

  @Before
  public void setUp() {
    context = startHost();
    persistence = (OWisePersistence) findModule(context, "OWisePersistence");
  }

  private Result getItem(String key) {
    Result result = new Result();
    persistence.getItem(key, result);
    return result;
  }

  private Result setItem(String key, String value) {
    Result result = new Result();
    persistence.setItem(key, value, result);
    return result;
  }

  @Test
  public void storedItemReadsBackAndIsEncryptedOnDisk() throws Exception {
    storeNewKey(context);
    // The value mixes ASCII with an accented letter and an emoji, so the round trip covers
    // characters outside ASCII.
    String value = "milk, crème 🥛";
    assertNull(setItem("notes/today", value).rejection);
    assertEquals(value, getItem("notes/today").value);
    // The item key is used as a path relative to the files directory, so "notes/today" is read
    // from a subfolder.
    byte[] stored = Files.readAllBytes(new File(context.getFilesDir(), "notes/today").toPath());
    // ISO-8859-1 maps every byte to one character, so "milk" is found only if those plaintext
    // bytes appear in the file.
    assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("milk"));
  }

  @Test
  public void withoutKeyGetAndSetReject() {
    // The expected text is Result's "code: message" form, with the module's own code.
    assertEquals("PERSISTENCE: Couldn't load encryption key", getItem("a").rejection);
    assertEquals("PERSISTENCE: Couldn't load encryption key", setItem("a", "b").rejection);
  }

  @Test
  public void removeItemDeletesFileAndResolvesForMissingKey() {
    storeNewKey(context);
    setItem("a", "b");
    Result removed = new Result();
    persistence.removeItem("a", removed);
    assertNull(removed.rejection);
    assertFalse(new File(context.getFilesDir(), "a").exists());
    // Once the file is deleted, getItem rejects.
    assertNotNull(getItem("a").rejection);
    Result missing = new Result();
    // Removing a key that was never written still resolves.
    persistence.removeItem("never", missing);
    assertNull(missing.rejection);
  }

  @Test
  public void nativeLibraryRefusesWrongKeyBadKeyAndShortFile() throws Exception {
    storeNewKey(context);
    setItem("a", "b");
    // The second key replaces the first, so "a" now holds data written under a key that is no
    // longer stored.
    storeNewKey(context);
    assertTrue(getItem("a").rejection.contains("wrong key"));

    // This 27-byte file of zeros is written directly, bypassing the module.
    Files.write(new File(context.getFilesDir(), "short").toPath(), new byte[27]);
    assertTrue(getItem("short").rejection.contains("too short"));

    // This value is much shorter than the 44 characters that storeNewKey writes, and it is refused
    // when setItem runs.
    storeKey(context, "c2hvcnQ=");
    assertTrue(setItem("a", "b").rejection.contains("Invalid encryption key"));
  }
}
