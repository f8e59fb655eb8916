package oaid.client.huawei.tasks.listeners;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.huawei.hmf.tasks.OnSuccessListener;

/**
 * Implementation of {@link OnSuccessListener}
 */
public final class ProviderIdSuccessListener implements OnSuccessListener {
    /**
     * Link to provider
     */
    public final HWProvider provider;


    /**
     * Constructor
     *
     * @param provider instance of provider
     */
    public ProviderIdSuccessListener(final HWProvider provider) {
        // A null provider is stored without a check. The field is final and never reassigned
        // later.
        this.provider = provider;
    }
}
