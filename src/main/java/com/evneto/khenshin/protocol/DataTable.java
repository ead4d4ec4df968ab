package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DataTable {
	/**
	 * Both fields start null. Rows keep the array order, and the accessors store and return the
	 * array as given.
	 */
	private DataTableRow[] rows;
	private RowSeparator rowSeparator;

	/**
	 * Describe si se debe agregar un separador al final de cada row
	 * @return the rowSeparator
	 */
	@JsonProperty("rowSeparator")
	public RowSeparator getRowSeparator() {
		return rowSeparator;
	}

	/**
	 * rows
	 * @return the rows
	 */
	@JsonProperty("rows")
	public DataTableRow[] getRows() {
		return rows;
	}

	/**
	 * Describe si se debe agregar un separador al final de cada row
	 * @param rowSeparator the rowSeparator to set
	 */
	@JsonProperty("rowSeparator")
	public void setRowSeparator(RowSeparator rowSeparator) {
		this.rowSeparator = rowSeparator;
	}

	/**
	 * rows
	 * @param rows the rows to set
	 */
	@JsonProperty("rows")
	public void setRows(DataTableRow[] rows) {
		this.rows = rows;
	}

}
