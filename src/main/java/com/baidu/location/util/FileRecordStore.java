/*
 * Persists one long value in a file under the SDK storage directory and reads it back through a
 * lazily created shared instance. saveValue and loadValue both go to the record at byte offset
 * currentSlot. writeRecord frames the value between two copies of magic, and readRecord accepts it
 * only when the two framing ints agree.
 */
package com.baidu.location.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileRecordStore {

	String fileName = "firll.dat";
	int magic = 0xc5c;
	/**
	 * Byte offset used by both saveValue and loadValue; each record spans 16 bytes, an int of 4, a
	 * long of 8 and another int of 4.
	 */
	int currentSlot = 0;
	int slot1Offset = 20;
	int slot2Offset = 40;
	int slot3Offset = 60;
	int slot4Offset = 80;
	int slot5Offset = 100;
	static FileRecordStore instance = null;

	// A record is stored as: int marker, long value, int marker; it is valid only when both markers match.
	private long readRecord(int firstByteOfSlot) {
		String file = SdkConfig.getStorageDirectory();
		if (file == null)
			return -1;

		file = file + File.separator + fileName;
		RandomAccessFile raf = null;
		long ret = 0;
		int preReadInt = 0;

		try {
			raf = new RandomAccessFile(file, "rw");
			raf.seek(firstByteOfSlot);
			preReadInt = raf.readInt();
			ret = raf.readLong();
			int postReadInt = raf.readInt();
			// A missing storage directory, a marker mismatch and a stored value of -1 all yield
			// -1, so callers cannot tell them apart; on a new or short file, readInt reaches end
			// of file and the catch also returns -1.
			if (preReadInt == postReadInt) {
				return ret;
			}
			return -1;
		} catch (Exception e) {
			return -1;
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException ie) {

				}
			}

		}

	}

	public static FileRecordStore getInstance() {
		if (instance == null) {
			instance = new FileRecordStore();
		}
		return instance;
	}

	private void writeRecord(int firstByteOfSlot, long data) {
		String file = SdkConfig.getStorageDirectory();
		if (file == null)
			return;

		file = file + File.separator + fileName;
		RandomAccessFile raf = null;

		try {
			raf = new RandomAccessFile(file, "rw");
			raf.seek(firstByteOfSlot);
			raf.writeInt(magic);
			raf.writeLong(data);
			raf.writeInt(magic);

		} catch (Exception e) {

		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException ie) {

				}
			}
		}
	}

	public void saveValue(long val) {
		writeRecord(currentSlot, val);
	}

	public long loadValue() {
		return readRecord(currentSlot);
	}

}
