/*
 * Gson deserializer that picks the concrete PrintJob subclass from the integer under "___jt" in
 * each JSON object, looking it up in a static table filled once when the class loads, and then has
 * the Gson context read the whole object as that class. typeOfT is never consulted, so the table
 * alone decides the class wherever this deserializer runs.
 */
package com.obtevia.xilnex.printing.core.job;

import android.util.SparseArray;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class PrintJobDeserializer implements JsonDeserializer<PrintJob> {

    /**
     * Public and mutable, so other code can add codes; putting a code twice keeps the last class.
     */
    public static final SparseArray<Class<? extends PrintJob>> typeRegistry = new SparseArray<Class<? extends PrintJob>>();

    static {
        typeRegistry.put(65552, TextJob.class);

        typeRegistry.put(65568, FeedJob.class);
        typeRegistry.put(65584, FlagJob.class);
        typeRegistry.put(65600, SequenceJob.class);

        typeRegistry.put(65616, RasterImageJob.class);
        typeRegistry.put(65632, QrCodeJob.class);
        typeRegistry.put(65648, BarcodeJob.class);
        typeRegistry.put(65664, VectorJob.class);

        typeRegistry.put(131088, ProfileJob.class);
        typeRegistry.put(262160, TableJob.class);
        typeRegistry.put(327696, SignatureJob.class);
        typeRegistry.put(393232, SeedDialogJob.class);
        typeRegistry.put(393248, ErrorJob.class);
        typeRegistry.put(196624, TransferJob.class);
        typeRegistry.put(458768, ResourceJob.class);

        typeRegistry.put(524304, GroupJob.class);
        typeRegistry.put(589840, StatusBarJob.class);
        typeRegistry.put(1048592, SubListJob.class);
        typeRegistry.put(1114128, ContainerJob.class);
        typeRegistry.put(1179664, GlyphCodeJob.class);
        typeRegistry.put(1245200, StatusJob.class);
        typeRegistry.put(1310736, RangeJob.class);

        typeRegistry.put(655376, PackageJob.class);
        typeRegistry.put(720912, BitmapJob.class);
    }

    @Override
    public final PrintJob deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Arrays, primitives and JSON null are rejected here before any key is read.
        if (!json.isJsonObject()) {
            throw new IllegalStateException("Not a JSON Object: " + json);
        }

        // A missing "___jt" key makes get return null, and this line then throws
        // NullPointerException rather than JsonParseException.
        int jobType = json.getAsJsonObject().get("___jt").getAsInt();

        // SparseArray.get returns null for a code that has no entry.
        Class<? extends PrintJob> jobClass = typeRegistry.get(jobType);

        // An unregistered type, including 0, fails here like unreadable JSON.
        if (jobClass == null) throw new JsonParseException("Class not declared for [PrintJob : " + jobType + "]");

        // read back as the concrete job class
        return context.deserialize(json, jobClass);
    }
}
