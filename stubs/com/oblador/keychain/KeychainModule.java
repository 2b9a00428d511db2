/*
 * Stand-in for react-native-keychain's native module, which keeps credentials in the device's
 * Android Keystore. That package can't be had here, so this keeps them, unencrypted, in the app's
 * private SharedPreferences, with only the members that this project and its JavaScript call.
 */
package com.oblador.keychain;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class KeychainModule extends ReactContextBaseJavaModule {
  public KeychainModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNKeychainManager";
  }

  private SharedPreferences getPreferences() {
    return getReactApplicationContext().getSharedPreferences("RN_KEYCHAIN", Context.MODE_PRIVATE);
  }

  // Answers at once; resolves false where nothing is stored for the server.
  @ReactMethod
  public void getInternetCredentialsForServer(String server, ReadableMap options, Promise promise) {
    SharedPreferences preferences = getPreferences();
    String password = preferences.getString(server + ":password", null);
    if (password == null) {
      promise.resolve(false);
      return;
    }
    promise.resolve(JavaOnlyMap.of("username", preferences.getString(server + ":username", null), "password", password));
  }

  @ReactMethod
  public void setInternetCredentialsForServer(String server, String username, String password, ReadableMap options, Promise promise) {
    // options is ignored here, and an empty username or password is simply stored, whereas
    // react-native-keychain reads options for storage and access control and rejects empty
    // parameters.
    getPreferences().edit().putString(server + ":username", username).putString(server + ":password", password).commit();
    promise.resolve(null);
  }
}
