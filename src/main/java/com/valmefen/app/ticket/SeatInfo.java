package com.valmefen.app.ticket;

/**
 * One seat chosen on the seat map. The fields stay null until set, and toString is the key that
 * a deselect looks the seat up by: floor, row and seat run together.
 */
public class SeatInfo {

	private String seatGrade;
	private String block_no;
	private String floor;
	private String row_no;
	private String seat_no;
	private String isBlock;

	public String getSeatGrade() {
		return seatGrade;
	}

	public void setSeatGrade(String seatGrade) {
		this.seatGrade = seatGrade;
	}

	public String getBlock_no() {
		return block_no;
	}

	public void setBlock_no(String block_no) {
		this.block_no = block_no;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getRow_no() {
		return row_no;
	}

	public void setRow_no(String row_no) {
		this.row_no = row_no;
	}

	public String getSeat_no() {
		return seat_no;
	}

	public void setSeat_no(String seat_no) {
		this.seat_no = seat_no;
	}

	public String getIsBlock() {
		return isBlock;
	}

	public void setIsBlock(String isBlock) {
		this.isBlock = isBlock;
	}

	@Override
	public String toString() {
		return floor + row_no + seat_no;
	}

}
