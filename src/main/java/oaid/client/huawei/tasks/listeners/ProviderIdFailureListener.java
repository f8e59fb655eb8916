package oaid.client.huawei.tasks.listeners;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.huawei.hmf.tasks.OnFailureListener;

/**
 * Implementation of {@link OnFailureListener}
 */
public final class ProviderIdFailureListener implements OnFailureListener {
    /**
     * Link to provider
     */
    public final HWProvider provider;


    /**
     * Constructor
     *
     * @param provider instance of provider
     */
    public ProviderIdFailureListener(final HWProvider provider) {
        // The reference is kept without a null check. The final field ties the listener to one
        // provider.
        this.provider = provider;
    }
}
