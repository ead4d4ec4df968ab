/*
 * Jackson-bound pair of boxed counts, current and total; either is null when its key is missing,
 * and nothing here checks that current stays within total.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Progress {
    private Long current;
    private Long total;

    @JsonProperty("current")
    public Long getCurrent() { return current; }
    @JsonProperty("total")
    public Long getTotal() { return total; }

    @JsonProperty("current")
    public void setCurrent(Long value) { this.current = value; }
    @JsonProperty("total")
    public void setTotal(Long value) { this.total = value; }
}
