package app.util;

import com.obtevia.xilnex.printing.core.job.PrintJob;

import java.util.Objects;

import java.util.function.Predicate;

/**
 * A predicate that keeps only PrintJob objects that are not null.
 *
 * This predicate is used to test whether a given {@link PrintJob} is
 * not null. It can be utilized in streams or collections to filter
 * out null entries.
 *
 * Usage example:
 * <pre>
 *     List<PrintJob> filteredJobs = printJobs.stream()
 *         .filter(new NonNullPredicate())
 *         .collect(Collectors.toList());
 * </pre>
 */
public final class NonNullPredicate implements Predicate {

    /**
     * Tests whether the specified PrintJob is not null.
     *
     * @param printJob The PrintJob instance to be tested.
     * @return true if the specified PrintJob is non-null, false otherwise.
     */
    @Override
    public final boolean test(final Object printJob) {
        // Utilizes Objects.nonNull to verify non-null status of the provided object
        return Objects.nonNull((PrintJob) printJob);
    }
}
