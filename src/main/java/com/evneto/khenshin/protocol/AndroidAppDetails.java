/*
 * Jackson binding for a single field, packageName, read and written under the same JSON name.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AndroidAppDetails {
	private String packageName;

	@JsonProperty("packageName")
	public String getPackageName() {
		return packageName;
	}

	@JsonProperty("packageName")
	public void setPackageName(String value) {
		packageName = value;
	}
}
