package com.data.bean;

/** Body of the config request: which config entry (configKey) for which app and channel. */
public class ConfigRequest {
    private String appSource;
    private String channelName;
    private String configKey;

    public String getAppSource() { return appSource; }
    public void setAppSource(String appSource) { this.appSource = appSource; }
    public String getChannelName() { return channelName; }
    public void setChannelName(String channelName) { this.channelName = channelName; }
    public String getConfigKey() { return configKey; }
    public void setConfigKey(String configKey) { this.configKey = configKey; }
}
