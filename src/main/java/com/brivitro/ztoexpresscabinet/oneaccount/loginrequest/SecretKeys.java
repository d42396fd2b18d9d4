/*
 * Supplies the key string that LoginRequester passes to CryptoUtil.encrypt. The value is computed
 * once, when the class is initialized, by decoding a constant with CryptoUtil.decode and reading
 * the resulting bytes as UTF-8.
 */
package com.brivitro.ztoexpresscabinet.oneaccount.loginrequest;

import com.brivitro.ztoexpresscabinet.oneaccount.util.CryptoUtil;

import java.nio.charset.Charset;

class SecretKeys {
    static String getSecretKey() {
        return secretKey;
    }

    private static String secretKey = new String(CryptoUtil.decode("TUlHZk1BMEdDU3QJE2bcJ5IGSANJZAPKQTMDTuEQV3QjJLsZF0TBZKHvvvLEOSg7U4gBLAFDV5WjJWIcxicNdKaJKmr1Snrci56xH456FOF9MqVGSckbhOOGm24SJlAqoOojHYZZVHWjF8Zev0vJQgD0BiEsHV4BVXBAdgV7Q14TZrjcFXBSSMQolQvcR6OboWsEX4x8P26mXmXxC4VhWxzlS7oWDYO5N9Z5ArO7gBIrUtJ3PzsjLvXtVSAPGphVo9fQJPavdTwTpfX6OyJ6LOiNTOCVBETA"), Charset.forName("UTF-8"));
}
