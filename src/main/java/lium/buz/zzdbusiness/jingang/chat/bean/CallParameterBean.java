/*
 * Holds the parameters of one voice call: order and room ids, both parties' phones, a passenger
 * head image, whether this side started the call, the call time as text and as an int, and the
 * call state from VoiceCallService. It is a mutable bean marked Serializable.
 */
package lium.buz.zzdbusiness.jingang.chat.bean;

import java.io.Serializable;

import lium.buz.zzdbusiness.jingang.service.VoiceCallService;

public class CallParameterBean implements Serializable{
	private String orderId;
	private String passengerHeadimg;
	private String passengerPhone;
	private String driverPhone;
	private boolean isInitiator;
	private String callTimeStr;
	private String roomId;
	private int callTimeNum;
	/**
	 * Starts as WAIT, so a new bean reports that state until setCallStat is called.
	 */
	private VoiceCallService.CallStat callStat = VoiceCallService.CallStat.WAIT;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPassengerHeadimg() {
		return passengerHeadimg;
	}

	public void setPassengerHeadimg(String passengerHeadimg) {
		this.passengerHeadimg = passengerHeadimg;
	}

	public String getPassengerPhone() {
		return passengerPhone;
	}

	public void setPassengerPhone(String passengerPhone) {
		this.passengerPhone = passengerPhone;
	}

	/**
	 * JavaBean boolean naming makes bean tools see this property as initiator, not isInitiator.
	 */
	public boolean isInitiator() {
		return isInitiator;
	}

	public void setInitiator(boolean initiator) {
		isInitiator = initiator;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getCallTimeStr() {
		return callTimeStr;
	}

	public void setCallTimeStr(String callTimeStr) {
		this.callTimeStr = callTimeStr;
	}

	public int getCallTimeNum() {
		return callTimeNum;
	}

	public void setCallTimeNum(int callTimeNum) {
		this.callTimeNum = callTimeNum;
	}

	public VoiceCallService.CallStat getCallStat() {
		return callStat;
	}

	public void setCallStat(VoiceCallService.CallStat callStat) {
		this.callStat = callStat;
	}

	@Override
	public String toString() {
		// Prints five fields only: orderId, both call-time fields and callStat are left out.
		return "CallParameterBean{" +
				"passengerHeadimg='" + passengerHeadimg + '\'' +
				", passengerPhone='" + passengerPhone + '\'' +
				", isInitiator=" + isInitiator +
				", driverPhone='" + driverPhone + '\'' +
				", roomId='" + roomId + '\'' +
				'}';
	}
}
