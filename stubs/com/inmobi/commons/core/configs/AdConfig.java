// Stand-in for InMobi's ad config.
package com.inmobi.commons.core.configs;

public class AdConfig {
}
