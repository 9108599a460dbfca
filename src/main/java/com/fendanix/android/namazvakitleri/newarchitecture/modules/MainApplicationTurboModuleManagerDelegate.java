/*
 * A TurboModule delegate whose Builder makes the manager create this subclass. Its native
 * initHybrid and canCreateTurboModule come from the app's own module library.
 * maybeLoadOtherSoLibraries loads that library and skips the load once the static flag is set.
 */
package com.fendanix.android.namazvakitleri.newarchitecture.modules;

import com.facebook.jni.HybridData;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;

import java.util.List;

/**
 * TurboModule manager delegate that loads the app's native module library once.
 */
public class MainApplicationTurboModuleManagerDelegate
    extends ReactPackageTurboModuleManagerDelegate {

  /**
   * Static so every delegate instance shares the loaded state; volatile so a value set on one
   * thread is seen by others.
   */
  private static volatile boolean sIsSoLibraryLoaded;

  @Override
  protected synchronized void maybeLoadOtherSoLibraries() {
    if (!sIsSoLibraryLoaded) {
      SoLoader.loadLibrary("namazvakitleri_appmodules");
      // The flag is set only after loadLibrary returns, so a load that throws leaves it false and
      // a later call tries again.
      sIsSoLibraryLoaded = true;
    }
  }

  protected MainApplicationTurboModuleManagerDelegate(
      ReactApplicationContext context, List<ReactPackage> packages) {
    super(context, packages);
  }

  @Override
  protected native HybridData initHybrid();

  native boolean canCreateTurboModule(String moduleName);

  public static class Builder
      extends com.facebook.react.ReactPackageTurboModuleManagerDelegate.Builder {
    @Override
    protected MainApplicationTurboModuleManagerDelegate build(
        ReactApplicationContext context, List<ReactPackage> packages) {
      return new MainApplicationTurboModuleManagerDelegate(context, packages);
    }
  }
}
