/*
 * Registers the persistence native module with React Native only when the native library has
 * loaded, so JavaScript sees no such module otherwise. No view managers are supplied.
 */
package com.zennorio.owise2.app;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.zennorio.shared.OWiseNative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OWisePackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> result = new ArrayList<>();
    // Reading AVAILABLE first triggers OWiseNative's static library load.
    if (OWiseNative.AVAILABLE) {
      result.add(new OWisePersistence(reactContext));
    }
    return result;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
