/*
 * Points SdkConfig's storage directory at a fresh temporary folder before each test, so every test
 * starts without a record file and the FileRecordStore singleton reads and writes "firll.dat"
 * there.
 */
package com.baidu.location.util;

import static org.junit.Assert.assertEquals;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileRecordStoreTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void pointStoreAtFolder() {
		SdkConfig.setStorageDirectory(folder.getRoot().getPath());
	}

	@Test
	public void recordIsWrittenAndReadBack() {
		FileRecordStore store = FileRecordStore.getInstance();
		// With no file present, loadValue returns -1.
		assertEquals(-1, store.loadValue());
		store.saveValue(1234567890123L);
		assertEquals(1234567890123L, store.loadValue());
		// A saved record takes 16 bytes on disk, the same int, long, int layout written by hand
		// below.
		assertEquals(16, new File(folder.getRoot(), "firll.dat").length());
	}

	@Test
	public void damagedFileReadsAsMinusOne() throws Exception {
		File file = new File(folder.getRoot(), "firll.dat");
		// These 16 bytes have the full layout, yet loadValue still rejects them, so it checks the
		// content as well as the length.
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(0xc5c);
			out.writeLong(42);
			out.writeInt(7);
		}
		assertEquals(-1, FileRecordStore.getInstance().loadValue());
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Five bytes are too short for a record and also read as -1.
			out.write(new byte[] { 0, 0, 0x0c, 0x5c, 1 });
		}
		assertEquals(-1, FileRecordStore.getInstance().loadValue());
	}
}
