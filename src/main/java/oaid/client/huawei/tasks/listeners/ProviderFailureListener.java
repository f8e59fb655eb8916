package oaid.client.huawei.tasks.listeners;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.huawei.hmf.tasks.OnFailureListener;

/**
 * Implementation of {@link OnFailureListener}
 */
public final class ProviderFailureListener implements OnFailureListener {
    /**
     * Link to provider
     */
    public final HWProvider provider;


    /**
     * Constructor
     *
     * @param provider instance of provider
     */
    public ProviderFailureListener(final HWProvider provider) {
        // No null check, so a null provider is kept. Being final, the reference is set only once.
        this.provider = provider;
    }
}
