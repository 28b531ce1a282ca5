/*
 * Returns the MMKV instance for the given ID through MMKV.mmkvWithID.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * 按名字取出一个 MMKV 存储
 */
public class MmkvHolder {

    public static MMKV getMmkv(String name) {
        return MMKV.mmkvWithID(name);
    }
}
