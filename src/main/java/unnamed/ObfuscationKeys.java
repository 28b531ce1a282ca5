/*
 * Holds string constants, each produced by passing an encoded literal to StringDecoder.decode.
 */
package unnamed;

/**
 * 编码后的字符串常量
 */
public interface ObfuscationKeys {

    /**
     * Interface fields are implicitly public static final; because decode is a method call, these
     * are not compile-time constants and are computed when the interface is first initialized.
     */
    String primaryKey = StringDecoder.decode("");
    String secondaryKey = StringDecoder.decode("");

    /**
     * A nested interface initializes on its own, so its field is decoded only on first use of that
     * nested type.
     */
    interface PrimaryKeys{
        String innerKey = StringDecoder.decode("");
    }

    /**
     * All 27 keys are decoded together the first time any one of them is read.
     */
    interface SecondaryKeys{

        String key01 = StringDecoder.decode("");
        String key02 = StringDecoder.decode("");
        String key03 = StringDecoder.decode("");
        String key04 = StringDecoder.decode("");
        String key05 = StringDecoder.decode("");
        String key06 = StringDecoder.decode("");
        String key07 = StringDecoder.decode("");
        String key08 = StringDecoder.decode("");
        String key09 = StringDecoder.decode("");
        String key10 = StringDecoder.decode("");
        String key11 = StringDecoder.decode("");
        String key12 = StringDecoder.decode("");
        String key13 = StringDecoder.decode("");
        String key14 = StringDecoder.decode("");
        String key15 = StringDecoder.decode("");
        String key16 = StringDecoder.decode("");
        String key17 = StringDecoder.decode("");
        String key18 = StringDecoder.decode("");
        String key19 = StringDecoder.decode("");
        String key20 = StringDecoder.decode("");
        String key21 = StringDecoder.decode("");
        String key22 = StringDecoder.decode("");
        String key23 = StringDecoder.decode("");
        String key24 = StringDecoder.decode("");
        String key25 = StringDecoder.decode("");
        String key26 = StringDecoder.decode("");
        String key27 = StringDecoder.decode("");
    }
}
