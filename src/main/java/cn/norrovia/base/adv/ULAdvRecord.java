package cn.norrovia.base.adv;

import cn.norrovia.base.ULLog;

import java.util.ArrayList;

/**
 * The ad record: one line a step, kept and logged.
 */
public class ULAdvRecord {
    private static final String TAG = "ULAdvRecord";
    private static final ULAdvRecord instance = new ULAdvRecord();
    private final ArrayList<String> records = new ArrayList<>();

    public static ULAdvRecord getInstance() {
        return instance;
    }

    public String getRecordFormat(String... parts) {
        return String.join("|", parts);
    }

    public void upDateAdvRecord(String record) {
        records.add(record);
        ULLog.i(TAG, record);
    }
}
