/*
 * Tracks one recording segment: its id number, file path, lyrics and file name, plus an optional
 * file URI and M4ARecorderManager and a recording flag. The book id, direction and page-turning
 * time are set later through setters. The four-argument constructor leaves fileUri and the manager
 * null, so callers using it must set them before reading them. It extends BaseResponse even though
 * it holds local recording state.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.capabilities.record.M4ARecorderManager;

public class ReRecordingEntity extends BaseResponse {
	private int idNo;
	private String filePath;
	private String bookId;// 书籍id
   private String direction;//播放方向
	private String fileUri;// 音频路径
	private String lyrics;
	private String fileName;// 文件名
	/**
	 * Starts false, and only setRecording changes it. Nothing in this class starts or stops the
	 * manager.
	 */
	private boolean isRecording = false;
	/**
	 * Stored as given. The entity holds the reference but never calls it.
	 */
	private M4ARecorderManager m4ARecorderManager;
	/**
	 * Defaults to 0 when setPageTurningTime is never called.
	 */
	private int pageTurningTime;// 翻页时间

	public ReRecordingEntity(int idNo, String filePath, String lyrics, String fileName) {
		this.idNo = idNo;
		this.filePath = filePath;
		this.lyrics = lyrics;
		this.fileName = fileName;
	}

	public ReRecordingEntity(int idNo, String filePath, String lyrics, String fileName,
			String fileUri, M4ARecorderManager m4ARecorderManager) {
		this.idNo = idNo;
		this.filePath = filePath;
		this.lyrics = lyrics;
		this.fileName = fileName;
		this.fileUri = fileUri;
		this.m4ARecorderManager = m4ARecorderManager;

	}

	public int getPageTurningTime() {
		return pageTurningTime;
	}

	public void setPageTurningTime(int pageTurningTime) {
		this.pageTurningTime = pageTurningTime;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getLyrics() {
		return lyrics;
	}

	public void setLyrics(String lyrics) {
		this.lyrics = lyrics;
	}

	public boolean isRecording() {
		return isRecording;
	}

	public void setRecording(boolean isRecording) {
		this.isRecording = isRecording;
	}

	public M4ARecorderManager getM4ARecorderManager() {
		return m4ARecorderManager;
	}

	/**
	 * The parameter name differs in case from the field, so the assignment reaches the field
	 * without needing this.
	 */
	public void setM4ARecorderManager(M4ARecorderManager m4aRecorderManager) {
		m4ARecorderManager = m4aRecorderManager;
	}

	public int getIdNo() {
		return idNo;
	}

	public void setIdNo(int idNo) {
		this.idNo = idNo;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getFileUri() {
		return fileUri;
	}

	public void setFileUri(String fileUri) {
		this.fileUri = fileUri;
	}
}
