/*
 * Exposes a key-value file store to JavaScript. Each key names a file under the app's private
 * files directory. getItem and setItem first fetch a key string from the keychain module's
 * credential for the fixed server "encryption", then call the native read or write. removeItem
 * deletes the file without that key. Each call settles its promise once.
 */
package com.zennorio.owise2.app;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.oblador.keychain.KeychainModule;
import com.zennorio.shared.OWiseNative;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;

public class OWisePersistence extends ReactContextBaseJavaModule {
  /**
   * Error code sent with rejections when no key string can be obtained.
   */
  private static final String MODULE_CODE = "PERSISTENCE";

  public OWisePersistence(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "OWisePersistence";
  }

  /**
   * Resolves the name against getFilesDir(), so a key with path separators maps into a
   * subdirectory, which setItem creates.
   */
  private File getFile(String name) {
    return new File(getReactApplicationContext().getFilesDir(), name);
  }

  // Reads the stored key from the keychain module; returns null if it is unavailable
  private String getEncryptionKey(String key) {
    KeychainModule keychainModule = null;
    // Finds the keychain module by scanning every registered native module; the first match is
    // used.
    for (NativeModule m : getReactApplicationContext().getCatalystInstance().getNativeModules()) {
      if (m instanceof KeychainModule) {
        keychainModule = (KeychainModule) m;
        break;
      }
    }
    if (keychainModule != null) {
      // Options carry an authentication prompt with fixed title and cancel labels.
      JavaOnlyMap options = JavaOnlyMap.of("authenticationPrompt", JavaOnlyMap.of("title", "title", "cancel", "cancel"));
      // A capacity-one queue carries the password out of the resolve callback.
      ArrayBlockingQueue<String> outputs = new ArrayBlockingQueue<>(1);
      keychainModule.getInternetCredentialsForServer(key, options, new PromiseImpl(args -> {
        if (args.length > 0) {
          // A resolved credential map yields its password. The reject callback is empty, so a
          // failed lookup leaves the queue empty.
          if (args[0] instanceof WritableMap result) {
            outputs.add(result.getString("password"));
          }
        }
      }, args -> {
      }));
      // poll does not wait. It returns the password only if the callback has already run by this
      // point; otherwise it returns null, which callers report as a missing key.
      return outputs.poll();
    }
    return null;
  }

  @ReactMethod
  public void getItem(String key, Promise promise) {
    String encryptionKey = this.getEncryptionKey("encryption");
    // Without a key nothing is read, and the promise is rejected with MODULE_CODE.
    if (encryptionKey == null) {
      promise.reject(MODULE_CODE, "Couldn't load encryption key");
      return;
    }

    File file = this.getFile(key);
    try {
      // Any exception thrown by the native reader becomes the rejection.
      String result = OWiseNative.readEnc(encryptionKey, file.getAbsolutePath());
      promise.resolve(result);
    } catch (Exception e) {
      promise.reject(e);
    }
  }

  @ReactMethod
  public void setItem(String key, String value, Promise promise) {
    String encryptionKey = this.getEncryptionKey("encryption");
    if (encryptionKey == null) {
      promise.reject(MODULE_CODE, "Couldn't load encryption key");
      return;
    }

    File file = this.getFile(key);
    // Creates missing parent directories so nested keys can be written; the result is not checked.
    file.getParentFile().mkdirs();

    try {
      OWiseNative.writeEnc(encryptionKey, file.getAbsolutePath(), value);
      promise.resolve(null);
    } catch (Exception e) {
      promise.reject(e);
    }
  }

  @ReactMethod
  public void removeItem(String key, Promise promise) {
    File file = this.getFile(key);
    // The boolean from delete is ignored, so removing an absent key still resolves with null.
    file.delete();
    promise.resolve(null);
  }
}
