package pl.evdatia.pokequiz.android;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import org.junit.Test;

/**
 * README's start command: starts the app and prints what it shows, then after each step of
 * -Dtouches (separated by ";"): "back", "wait SECONDS", "#N" (the N-th picture button, such as a
 * level tile) or "TEXT [N]" (the N-th button with that text).
 */
public class Start extends RunningGame {

    @Test
    public void start() {
        System.out.println(gl.screen());
        // Without -Dtouches the single empty step is skipped.
        for (String step : System.getProperty("touches", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            String[] words = step.split(" ");
            if (step.equals("back")) {
                gl.back();
            } else if (words[0].equals("wait")) {
                gl.waitSeconds(Float.parseFloat(words[1]));
            } else if (step.startsWith("#")) {
                // #N counts from 1.
                gl.tap(gl.findAll(ImageButton.class, null).get(Integer.parseInt(step.substring(1)) - 1));
            } else if (words.length > 1 && words[words.length - 1].matches("\\d+")) {
                tap(step.substring(0, step.lastIndexOf(' ')), Integer.parseInt(words[words.length - 1]));
            } else {
                tap(step);
            }
            System.out.println("> " + step + "\n" + gl.screen());
        }
    }
}
