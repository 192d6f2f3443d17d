package unnamed;

import java.util.Collections;
import java.util.List;

import expo.modules.kotlin.modules.Module;

/** The app's Expo package list: its one package and the PrayerAlarm module the host loads. */
public final class PackageRegistry implements PackageProvider {

    public static List<PackageProvider> getProviders() {
        return Collections.singletonList(new PackageRegistry());
    }

    public static List<Class<? extends Module>> getModulesList() {
        return Collections.singletonList(PrayerAlarmModule.class);
    }

    @Override
    public final List getPackages() {
        return Collections.singletonList(new ApplicationLifecycleListener() {
        });
    }
}
