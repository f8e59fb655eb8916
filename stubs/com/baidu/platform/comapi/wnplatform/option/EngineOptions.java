// Stand-in for Baidu bike/walk navi SDK's EngineOptions (engine language).
package com.baidu.platform.comapi.wnplatform.option;

import com.baidu.mapapi.map.MapLanguage;

public class EngineOptions {
    public final MapLanguage languageType;

    EngineOptions(MapLanguage languageType) { this.languageType = languageType; }

    public static class Builder {
        private MapLanguage languageType = MapLanguage.CHINESE;

        public Builder setLanguageType(MapLanguage languageType) { this.languageType = languageType; return this; }

        public EngineOptions build() { return new EngineOptions(languageType); }
    }
}
