package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DataTableRow {
	/**
	 * cells starts null and keeps the array order; the setter stores the array as given.
	 */
	private DataTableCell[] cells;

	/**
	 * Columnas de la fila
	 * @return the cells
	 */
	@JsonProperty("cells")
	public DataTableCell[] getCells() {
		return cells;
	}

	/**
	 * Columnas de la fila
	 * @param cells the cells to set
	 */
	@JsonProperty("cells")
	public void setCells(DataTableCell[] cells) {
		this.cells = cells;
	}

}
