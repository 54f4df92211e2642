package app.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.JsonParseException;
import app.printing.PrintingUtil;

import com.obtevia.xilnex.printing.core.job.PrintJob;

import java.util.Arrays;
import java.util.stream.Collectors;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for file operations related to print jobs.
 * Provides methods for deleting files, listing print jobs, and reading print job details.
 */
public final class FileUtils {

    /**
     * Deletes all files within a specified directory.
     *
     * @param context       The application context.
     * @param directoryPath The path of the directory to delete files from.
     */
    public static void deleteFilesIn(final Context context, final String directoryPath) {
        File directory = new File(context.getFilesDir(), directoryPath);
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.delete()) {
                        Log.d("FileUtils", "Deleted file: " + file.getName());
                    } else {
                        Log.e("FileUtils", "Failed to delete file: " + file.getName());
                    }
                }
            }
        }
    }

    /**
     * Deletes files in a specified directory that are older than two weeks.
     *
     * @param context       The application context.
     * @param directoryPath The path of the directory to delete old files from.
     */
    public static void deleteFilesOlderThanTwoWeeks(Context context, String directoryPath) {
        long currentTimeMillis = System.currentTimeMillis();
        long twoWeeksMillis = 14L * 24L * 60L * 60L * 1000L; // Two weeks in milliseconds
        File directory = new File(context.getFilesDir(), directoryPath);
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    long diff = currentTimeMillis - file.lastModified();
                    if (diff > twoWeeksMillis) {
                        if (file.delete()) {
                            Log.d("FileUtils", "Deleted file: " + file.getName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Lists all print jobs found in the specified directory.
     * If no print jobs are found, returns an empty list.
     *
     * @param context      The context used to access the directory.
     * @param folderName   The name of the directory containing print job files.
     * @return A list of PrintJob objects, empty if none are found.
     */
    public static List<PrintJob> listPrintJobs(final Context context, final String folderName) {
        List<PrintJob> printJobs = new ArrayList<>();
        File directory = new File(context.getFilesDir(), folderName);

        // Check if the directory exists
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Use streams to filter and map files to PrintJob objects
                    printJobs = (List<PrintJob>) Arrays.stream(files)
                            .filter(new FilePredicate())
                            .map(new PrintJobFileMapper())
                            .filter(new NonNullPredicate())
                            .collect(Collectors.toList());
                } else {
                    // For older versions, iterate through files manually
                    for (File file : files) {
                        if (file.isFile()) {
                            PrintJob printJob = readPrintJobFile(file);
                            if (printJob != null) {
                                printJobs.add(printJob);
                                Log.d("FileUtils", "Added printJobId: " + printJob.getUniqueId());
                            }
                        }
                    }
                }
            }
        } else {
            Log.d("FileUtils", "File is empty");
        }
        return printJobs;
    }

    /**
     * Reads a print job from a file based on the given unique identifier.
     * The file format is expected to be a JSON object representing the print job.
     *
     * @param context         The context used to access the file directory.
     * @param folderName      The name of the directory containing the file.
     * @param printJobUniqueId The unique identifier of the print job to be read.
     * @return The PrintJob object if found and successfully parsed, or null if an error occurs.
     */
    public static PrintJob readPrintJob(final Context context, final String folderName, final String printJobUniqueId) {
        if (printJobUniqueId == null) {
            return null;
        }

        // Construct the file path using the provided identifier
        File directory = new File(context.getFilesDir(), folderName);
        File file = new File(directory, "." + printJobUniqueId);

        String str; // Variable to hold cleaned filetext
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer); // Read file into buffer

            // Convert buffer to string
            str = new String(buffer, StandardCharsets.UTF_8);

            // Clean up null characters if present, as it may interfere with JSON parsing
            if (str.contains("\u0000")) {
                str = str.replace("\u0000", ""); // Remove null characters
            }

            // Parse the cleaned text into a PrintJob object
            return PrintingUtil.gson.fromJson(str, PrintJob.class);
        } catch (IOException | JsonParseException e) {
            // Handle exceptions during file reading or JSON parsing
            e.printStackTrace();
            return null; // Return null if an error occurs
        }
    }

    /**
     * Reads a print job from a specified file.
     *
     * @param file The file containing the print job data.
     * @return A PrintJob object or null if reading fails.
     */
    public static PrintJob readPrintJobFile(final File file) {
        String str;

        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            str = new String(buffer, StandardCharsets.UTF_8);

            // Check for and remove null characters if present
            if (str.contains("\u0000")) {
                str = str.replace("\u0000", "");
            }

            // Parse the cleaned text into a PrintJob object
            return PrintingUtil.gson.fromJson(str, PrintJob.class);
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
