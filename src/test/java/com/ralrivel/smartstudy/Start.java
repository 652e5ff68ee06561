package com.ralrivel.smartstudy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: the manifest's Application and launcher activity in the host, against the backend
 * stand-in. Prints the screen's visible texts and writes target/screen.png.
 * -Dstart.seconds=N runs the main looper that long (default 4);
 * -Dstart.tap=id1,id2 taps those views first (each followed by the same run).
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        long millis = (long) (Double.parseDouble(System.getProperty("start.seconds", "4")) * 1000);
        host.launch();
        host.run(millis);
        String taps = System.getProperty("start.tap", "");
        for (String id : taps.split(",")) {
            if (!id.trim().isEmpty()) {
                show(host);
                System.out.println("== tap " + id.trim());
                host.tap(id.trim());
                host.run(millis);
            }
        }
        show(host);
        File png = host.screenshot(new File("target/screen.png"));
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static void show(AppHost host) {
        System.out.println("== screen: " + host.current().getClass().getName());
        for (String text : host.texts()) {
            System.out.println("  " + text.replace("\n", "\n  "));
        }
    }
}
