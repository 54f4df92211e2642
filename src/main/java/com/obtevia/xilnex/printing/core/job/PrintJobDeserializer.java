package com.obtevia.xilnex.printing.core.job;

import android.util.SparseArray;

public final class PrintJobDeserializer implements q3.n_2<PrintJob> {

    /**
     * Keys are the "___jt" values read from input. put replaces an earlier entry under the same
     * key, so each key must appear once.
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
    public final PrintJob a(q3.o_2 json, q3.m_2 context) {
        if (!(json instanceof q3.r_2)) {
            throw new IllegalStateException("Not a JSON Object: " + json);
        }

        // The type key alone picks the class; 65552, for instance, picks TextJob.
        int jobType = ((q3.r_2) json).b.get("___jt").d();

        Class<? extends PrintJob> jobClass = typeRegistry.get(jobType);

        // An unregistered type, including 0, fails here.
        if (jobClass == null) throw new UnsupportedOperationException("Class not declared for [PrintJob : " + jobType + "]");

        q3.j_2 gson = ((t3.o_2.a_2) context).this$0.c;

        x3.a_2 specializedType = new x3.a_2<>(jobClass);

        // tree reader over the incoming element, read back as the concrete job class
        t3.e_2 jsonReader = new t3.e_2(t3.e_2.D);
        jsonReader.z = new Object[32];
        jsonReader.A = 0;
        jsonReader.B = new String[32];
        jsonReader.C = new int[32];
        jsonReader.O0(json);

        return (PrintJob) gson.d(jsonReader, specializedType);
    }
}
