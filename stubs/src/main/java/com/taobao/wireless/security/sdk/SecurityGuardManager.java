// Plain stand-in for the security SDK's SecurityGuardManager (com.taobao.wireless.security.sdk): it holds no
// secret. Signing is a plain md5 over the request's params in key order; extra data is a placeholder text.
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SecurityGuardManager {

    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    public interface Initializer {
        void initialize(Context context);
    }

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    public static Initializer getInitializer() {
        return context -> { };
    }

    public ISecureSignatureComponent getSecureSignatureComp() {
        return paramContext -> {
            StringBuilder input = new StringBuilder();
            for (Map.Entry<String, String> e : new TreeMap<>(paramContext.paramMap).entrySet()) {
                input.append(e.getValue());
            }
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(input.toString().getBytes(StandardCharsets.UTF_8));
                return String.format("%032X", new BigInteger(1, digest));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return key -> "placeholder-" + key;
    }
}
