package com.evneto.khenshin.protocol;

import na.w_2;

public class DataTableRow {
	/**
	 * cells starts null and keeps the array order; the setter stores the array as given.
	 */
	private DataTableCell[] cells;

	/**
	 * Columnas de la fila
	 * @return the cells
	 */
	@w_2("cells")
	public DataTableCell[] getCells() {
		return cells;
	}

	/**
	 * Columnas de la fila
	 * @param cells the cells to set
	 */
	@w_2("cells")
	public void setCells(DataTableCell[] cells) {
		this.cells = cells;
	}

}
