/*
 * Builds a React Native host under Robolectric and drives the OWisePersistence module by hand,
 * printing how each call settles. startHost gives the context a mocked bridge whose module list is
 * the package's modules plus the keychain module, and findModule looks modules up in that list.
 * storeKey and storeNewKey write the encryption key through the keychain module. Result records a
 * settlement in fields so it can be read right after a call returns. That reading shows an outcome
 * only if the module settles before returning.
 */
package com.zennorio.owise2.app;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.oblador.keychain.KeychainModule;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does React Native's part for OWisePackage under Robolectric, then what the app's JavaScript
 * does with each item of -Ditems="key=value ...". Its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class OWiseExample {
  /** The host: OWisePackage's modules and the keychain module, handed to a stand-in bridge. */
  static ReactApplicationContext startHost() {
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    // The modules are copied into an ArrayList so the keychain module can be appended, whatever
    // kind of list createNativeModules returns.
    List<NativeModule> modules = new ArrayList<>(new OWisePackage().createNativeModules(context));
    modules.add(new KeychainModule(context));
    // Only the two calls stubbed below answer with real values; any other call on this mock gets
    // Mockito's defaults, such as null or false.
    CatalystInstance bridge = mock(CatalystInstance.class);
    when(bridge.getNativeModules()).thenReturn(modules);
    // With the default spec, an exception caught on one of the bridge's queue threads is rethrown
    // from that thread as a RuntimeException.
    when(bridge.getReactQueueConfiguration()).thenReturn(ReactQueueConfigurationImpl.create(
        ReactQueueConfigurationSpec.createDefault(), e -> { throw new RuntimeException(e); }));
    // This reads the queue configuration from the bridge, so the stubbing above has to come first.
    context.initializeWithInstance(bridge);
    return context;
  }

  /**
   * Returns the first module whose getName matches exactly; an unknown name throws AssertionError,
   * which fails the calling test.
   */
  static NativeModule findModule(ReactApplicationContext context, String name) {
    for (NativeModule module : context.getCatalystInstance().getNativeModules()) {
      if (module.getName().equals(name)) {
        return module;
      }
    }
    throw new AssertionError("No native module " + name);
  }

  /** Keeps keyBase64 in the keychain under "encryption", as the app's JavaScript does. */
  static void storeKey(ReactApplicationContext context, String keyBase64) {
    ((KeychainModule) findModule(context, "RNKeychainManager"))
        .setInternetCredentialsForServer("encryption", "owise", keyBase64, null, new Result());
  }

  /**
   * 32 random bytes encode to a 44-character Base64 string; each call replaces the previous key,
   * because storeKey always uses the server "encryption".
   */
  static void storeNewKey(ReactApplicationContext context) {
    byte[] key = new byte[32];
    new SecureRandom().nextBytes(key);
    storeKey(context, Base64.getEncoder().encodeToString(key));
  }

  /** What a call settled with, as JavaScript would see it. */
  static class Result extends PromiseImpl {
    Object value;
    String rejection;

    Result() {
      // Neither callback is given; resolve and the four-argument reject are overridden here so
      // that they are never reached.
      super(null, null);
    }

    @Override
    public void resolve(Object value) {
      // The fact of resolving is not recorded, so resolve(null) leaves the same state as no
      // settlement at all.
      this.value = value;
    }

    @Override
    public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
      // Builds "code: message"; a null code becomes "EUNSPECIFIED", and a null message falls back
      // to the throwable's message, e.g. (null, null, new Exception("x")) gives "EUNSPECIFIED: x".
      rejection = (code != null ? code : "EUNSPECIFIED") + ": " + (message != null ? message : throwable.getMessage());
    }

    @Override
    public String toString() {
      // A Result that was never settled also prints "resolved null".
      return rejection != null ? "rejected " + rejection : "resolved " + value;
    }
  }

  @Test
  public void run() {
    ReactApplicationContext context = startHost();
    OWisePersistence persistence = (OWisePersistence) findModule(context, "OWisePersistence");
    // Items are split on runs of whitespace after trimming, so -Ditems=" a=1 b=x=y" gives "a=1"
    // and "b=x=y", not a leading empty item.
    String[] items = System.getProperty("items", "greeting=hello").trim().split("\\s+");
    String first = items[0].split("=", 2)[0];
    Result result = new Result();
    // This runs before any key is stored, so it shows how getItem settles with an empty keychain.
    persistence.getItem(first, result);
    System.out.println("before a key is stored, getItem: " + result);
    storeNewKey(context);
    for (String item : items) {
      String[] keyValue = item.split("=", 2);
      result = new Result();
      // The limit of 2 keeps later '=' signs in the value ("b=x=y" stores "x=y"), and an item
      // without '=' stores "".
      persistence.setItem(keyValue[0], keyValue.length > 1 ? keyValue[1] : "", result);
      System.out.println("setItem " + keyValue[0] + ": " + result);
    }
    // Reads run only after all writes, so a key given twice reads back its last value.
    for (String item : items) {
      String key = item.split("=", 2)[0];
      result = new Result();
      persistence.getItem(key, result);
      System.out.println("getItem " + key + ": " + result);
    }
    result = new Result();
    // The first key is removed and then read again, to show how getItem settles once the item is
    // gone.
    persistence.removeItem(first, result);
    System.out.println("removeItem " + first + ": " + result);
    result = new Result();
    persistence.getItem(first, result);
    System.out.println("getItem " + first + ": " + result);
  }
}
