/*
 * Reads the whole model file again on every call and keeps each well-formed line as a label with
 * its weight row. It then scores each input, its features plus the words of its text, against
 * every row by dot product and picks the best label.
 */
package models;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sdk.SdkEnvironment;
import suggestions.FeatureExtractor;
import util.StreamUtils;

/**
 * Predicts labels with a task's model: the file models/TASK.txt in the app's files folder, one
 * line per label, the label then one weight per feature bucket, separated by spaces. An input's
 * label is the one whose weights give the highest sum over its features and the words of its
 * text.
 */
public final class Predictor {
    private Predictor() {
    }

    /** One label per input, or null when the task has no model. */
    public static String[] predict(ModelTask task, float[][] features, String[] texts) {
        // For MTML_APP_EVENT_PREDICTION the path is <files
        // dir>/models/MTML_APP_EVENT_PREDICTION.txt.
        File file = new File(new File(SdkEnvironment.context().getFilesDir(), "models"), task.name() + ".txt");
        List<String> labels = new ArrayList<>();
        List<float[]> weights = new ArrayList<>();
        try (FileInputStream stream = new FileInputStream(file)) {
            for (String line : StreamUtils.readToString(stream).split("\n")) {
                String[] parts = line.trim().split(" +");
                // Lines with any other token count, such as blank lines, are skipped silently;
                // trim also drops a trailing carriage return.
                if (parts.length != FeatureExtractor.SIZE + 1) {
                    continue;
                }
                float[] row = new float[FeatureExtractor.SIZE];
                for (int i = 0; i < row.length; i++) {
                    row[i] = Float.parseFloat(parts[i + 1]);
                }
                labels.add(parts[0]);
                weights.add(row);
            }
        } catch (IOException | NumberFormatException e) {
            return null;
        }
        if (labels.isEmpty()) {
            return null;
        }
        String[] result = new String[features.length];
        for (int input = 0; input < features.length; input++) {
            // The array is cloned so that addWords doesn't change the caller's features; texts
            // needs an entry for every input.
            float[] vector = features[input].clone();
            FeatureExtractor.addWords(vector, texts[input]);
            float best = Float.NEGATIVE_INFINITY;
            for (int label = 0; label < labels.size(); label++) {
                float score = 0;
                for (int i = 0; i < vector.length; i++) {
                    score += vector[i] * weights.get(label)[i];
                }
                // The strict comparison keeps the earliest label on a tie, so scores 2.5, 2.5 and
                // 1 pick the first. If no score beats negative infinity, as when all are NaN, that
                // input stays null.
                if (score > best) {
                    best = score;
                    result[input] = labels.get(label);
                }
            }
        }
        return result;
    }
}
