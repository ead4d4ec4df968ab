package com.evneto.khenshin.protocol;

import na.w_2;

public class AndroidAppDetails {
	private String packageName;

	@w_2("packageName")
	public String getPackageName() {
		return packageName;
	}

	@w_2("packageName")
	public void setPackageName(String value) {
		packageName = value;
	}
}
