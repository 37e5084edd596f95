/* Stand-in for the host framework com.quicksdk, which no registry serves. */
package com.quicksdk.utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The channel settings, loaded once from developer_config.properties on the class path.
 */
public class AppConfig {
	private static AppConfig instance;
	private final Properties config = new Properties();

	private AppConfig() {
		try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream("developer_config.properties")) {
			if (in != null) {
				config.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException("developer_config.properties can't be read", e);
		}
	}

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public String getConfigValue(String key) {
		return config.getProperty(key);
	}

	public String getChannelType() {
		return getConfigValue("channel_type");
	}

	public String getProductCode() {
		return getConfigValue("product_code");
	}
}
