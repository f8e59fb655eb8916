package oaid.client.huawei.tasks.listeners;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.huawei.hmf.tasks.OnSuccessListener;

/**
 * Implementation of {@link OnSuccessListener}
 */
public final class ProviderSuccessListener implements OnSuccessListener {
    /**
     * Link to provider
     */
    public final HWProvider provider;


    /**
     * Constructor
     *
     * @param provider instance of provider
     */
    public ProviderSuccessListener(final HWProvider provider) {
        // The provider is not checked for null. The final field binds this listener to one
        // provider.
        this.provider = provider;
    }
}
