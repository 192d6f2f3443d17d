package unnamed;

import android.media.VolumeProvider;

import com.pellaren.prayeralarm.AdhanService;

/** The volume keys reach the session while it plays remotely, and stop the adhan. */
public final class RemoteVolumeProvider extends VolumeProvider {
    public final AdhanService service;

    public RemoteVolumeProvider(AdhanService service) {
        super(VOLUME_CONTROL_RELATIVE, 100, 100);
        this.service = service;
    }

    @Override
    public final void onAdjustVolume(int direction) {
        AdhanService.stopByKey(service, "volume");
    }
}
