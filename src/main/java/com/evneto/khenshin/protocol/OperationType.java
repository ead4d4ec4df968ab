/*
 * Enumerates the operation kinds carried by SiteOperationComplete, with Jackson writing each
 * constant as its exact name and reading names back through forValue.
 */
package com.evneto.khenshin.protocol;

import java.io.IOException;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.annotation.JsonCreator;

public enum OperationType {
    ACCOUNT_NUMBER_SELECTED,
    AMOUNT_UPDATED,
    BANK_SELECTED,
    BRAND_COLOR_UPDATED,
    PERSONAL_IDENTIFIER;

    @JsonValue
    public String toValue() {
        switch (this) {
            case ACCOUNT_NUMBER_SELECTED: return "ACCOUNT_NUMBER_SELECTED";
            case AMOUNT_UPDATED: return "AMOUNT_UPDATED";
            case BANK_SELECTED: return "BANK_SELECTED";
            case BRAND_COLOR_UPDATED: return "BRAND_COLOR_UPDATED";
            case PERSONAL_IDENTIFIER: return "PERSONAL_IDENTIFIER";
        }
        // Reached only if a constant is added without a matching case, in which case it would
        // serialize as null.
        return null;
    }

    /**
     * Matching is exact and case-sensitive: "BANK_SELECTED" gives BANK_SELECTED, while
     * "bank_selected" falls through to the IOException; value must be non-null because equals is
     * called on it.
     */
    @JsonCreator
    public static OperationType forValue(String value) throws IOException {
        if (value.equals("ACCOUNT_NUMBER_SELECTED")) return ACCOUNT_NUMBER_SELECTED;
        if (value.equals("AMOUNT_UPDATED")) return AMOUNT_UPDATED;
        if (value.equals("BANK_SELECTED")) return BANK_SELECTED;
        if (value.equals("BRAND_COLOR_UPDATED")) return BRAND_COLOR_UPDATED;
        if (value.equals("PERSONAL_IDENTIFIER")) return PERSONAL_IDENTIFIER;
        throw new IOException("Cannot deserialize OperationType");
    }
}
