package com.fentetro.hotchefuser.Utils;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * JSON与对象互转的工具
 */
public class JsonUtils {

    /**
     * One shared mapper; the static block configures it before any use, and Jackson's ObjectMapper
     * is thread-safe once configured.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    static {
        // Server replies may carry properties the models do not have
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    // JSON arrays come back as ArrayList, so callers may clear/addAll them
    public static <T> T readList(String json, TypeReference<T> ref) throws IOException {
        // An IOException propagates to the caller here, whereas readObject and writeObjToString
        // wrap it unchecked.
        return mapper.readValue(json, ref);
    }

    public static <T> T readObject(String json, Class<T> cls) {
        try {
            return mapper.readValue(json, cls);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String writeObjToString(Object o) {
        try {
            return mapper.writeValueAsString(o);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // Server time "yyyy-MM-dd HH:mm:ss" to the UnionPay order time "yyyyMMddHHmmss"
    public static String StringToDateStr(String time) throws ParseException {
        // SimpleDateFormat is not thread-safe, so each call builds its own; the separators are
        // dropped to leave 14 digits, and input in any other shape throws ParseException.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
                .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
    }
}
