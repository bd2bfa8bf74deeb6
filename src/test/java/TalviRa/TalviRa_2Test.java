/*
 * Tests the serial terminal window end to end against a real pseudo-terminal pair. A socat process
 * links two ptys, gnu.io is told to list the program's end, and a daemon thread collects every
 * byte the program writes into a shared buffer. Each test deletes the settings file and builds a
 * fresh window on the Swing thread. It then drives the window's private components by name through
 * reflection and checks the status label, the received text area, the bytes on the device side,
 * the port's settings and the saved ini properties. Every window call goes through onEdt, bounded
 * at five seconds, and waitFor polls for effects that arrive asynchronously.
 */
package TalviRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the real window (under Xvfb) and the real gnu.io package against a socat pty pair:
 * target/talvira-test/ttyT0 is the program's port, ttyT1 the device side, read and written here.
 */
public class TalviRa_2Test {
    /**
     * Absolute folder holding the pty links and the TalviRa.ini the window writes, shared by all
     * tests.
     */
    static File dir;
    /**
     * Path of ttyT0, the link the program opens; status messages and port list items are compared
     * against it.
     */
    static String port;
    static Process socat;
    static FileOutputStream device;
    /**
     * Every access synchronizes on this object, because the reader thread writes to it while tests
     * read and reset it.
     */
    static final ByteArrayOutputStream fromProgram = new ByteArrayOutputStream();
    /**
     * A fresh window for each test, created in start and disposed in stop.
     */
    TalviRa_2 w;

    @BeforeClass
    public static void startDevice() throws Exception {
        dir = new File("target/talvira-test").getAbsoluteFile();
        dir.mkdirs();
        File t0 = new File(dir, "ttyT0"), t1 = new File(dir, "ttyT1");
        // Links left by an earlier run are removed first, so the waitFor below passes only once
        // this run's socat has made new ones.
        t0.delete();
        t1.delete();
        // Raw mode with echo off lets each byte pass between the two ends unchanged; inheritIO
        // sends socat's own output to the test console.
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + t0, "pty,raw,echo=0,link=" + t1).inheritIO().start();
        waitFor(() -> t0.exists() && t1.exists());
        port = t0.getPath();
        // Tells RXTX to list this path as a serial port, since a pty link does not match the
        // device names it scans for by default.
        System.setProperty("gnu.io.rxtx.SerialPorts", port);
        // The program keeps TalviRa.ini in the folder of its class path.
        System.setProperty("java.class.path", new File(dir, "TalviRa.jar").getPath());
        device = new FileOutputStream(t1);
        InputStream in = new FileInputStream(t1);
        Thread reader = new Thread(() -> {
            try {
                // Reads one byte at a time until end of stream; a read error, such as when the pty
                // goes away, ends the thread through the empty catch.
                for (int b; (b = in.read()) >= 0; ) {
                    synchronized (fromProgram) {
                        fromProgram.write(b);
                    }
                }
            } catch (Exception e) {
            }
        });
        // Daemon, so the thread blocked in read does not keep the JVM alive after the tests.
        reader.setDaemon(true);
        reader.start();
    }

    @AfterClass
    public static void stopDevice() {
        // Ends the pty pair; the daemon reader needs no stopping of its own.
        socat.destroy();
    }

    @Before
    public void start() throws Exception {
        // With no ini, every window starts from defaults, which the first test checks through the
        // ".ini File Not Found" message.
        new File(dir, "TalviRa.ini").delete();
        synchronized (fromProgram) {
            // Bytes left from an earlier test would otherwise break the equals checks on
            // received().
            fromProgram.reset();
        }
        w = onEdt(TalviRa_2::new);
    }

    @After
    public void stop() throws Exception {
        onEdt(() -> {
            // Closing the port before disposing releases it, so the next test's window can open
            // the same path.
            if (w.COM != null) {
                w.COM.close();
            }
            w.dispose();
            return null;
        });
    }

    /**
     * Polls every 50 ms up to 100 times, about 5 s, then asserts once more, so a condition that
     * turns true on the last check still passes.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs on the Swing thread, and fails where the window does not answer at once. */
    static <T> T onEdt(Callable<T> call) throws Exception {
        // The FutureTask lets the test thread wait for the result and receive any exception the
        // call threw.
        FutureTask<T> task = new FutureTask<>(call);
        SwingUtilities.invokeLater(task);
        try {
            return task.get(5, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Rethrows the call's own exception so the test fails with it; a cause that is an
            // Error is wrapped in a new Exception.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : new Exception(e.getCause());
        } catch (TimeoutException e) {
            // Frees a window that waits for a byte from the silent device, so later tests run.
            while (!task.isDone()) {
                // One byte every 50 ms until the stuck call returns; the test still fails
                // afterwards.
                device.write('!');
                Thread.sleep(50);
            }
            throw new AssertionError("The window did not answer within 5 s");
        }
    }

    @SuppressWarnings("unchecked")
    <T> T get(String name) {
        try {
            // getDeclaredField sees fields declared in TalviRa_2 itself, and setAccessible opens
            // private ones.
            Field f = TalviRa_2.class.getDeclaredField(name);
            f.setAccessible(true);
            // Unchecked: the caller's type argument decides the cast, so a wrong type fails with
            // ClassCastException where the value is used.
            return (T) f.get(w);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    void click(String button) throws Exception {
        onEdt(() -> {
            // doClick fires the button's action listeners as a user click would.
            this.<AbstractButton>get(button).doClick();
            return null;
        });
    }

    void select(String combo, int index) throws Exception {
        onEdt(() -> {
            // setSelectedIndex fires the combo's listeners, so the window reacts as if a user
            // picked the item.
            this.<JComboBox<?>>get(combo).setSelectedIndex(index);
            return null;
        });
    }

    void type(String component, char key) throws Exception {
        onEdt(() -> {
            // Delivered as the focus manager delivers a key to the focus owner.
            Component c = get(component);
            // KEY_TYPED with VK_UNDEFINED and a character is the form in which typed characters
            // reach key listeners and text input handling.
            KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(c,
                    new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, key));
            return null;
        });
    }

    void fill(String text) throws Exception {
        onEdt(() -> {
            // Passing null, as one test does, clears the field, as JTextComponent.setText does for
            // null.
            this.<JTextField>get("WriteTextField").setText(text);
            return null;
        });
    }

    String text(String component) throws Exception {
        return onEdt(() -> this.<JTextComponent>get(component).getText());
    }

    String message() throws Exception {
        return onEdt(() -> w.MsgLabel.getText());
    }

    static String received() {
        synchronized (fromProgram) {
            // ISO-8859-1 maps each byte 0 to 255 to the char of the same value, so 0x7E reads as
            // '~' and no byte is lost to decoding.
            return new String(fromProgram.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }

    static Properties ini() throws Exception {
        Properties p = new Properties();
        // Throws FileNotFoundException if the window has not written the ini yet.
        try (InputStream in = new FileInputStream(new File(dir, "TalviRa.ini"))) {
            p.load(in);
        }
        return p;
    }

    /** Chooses 9600 baud, then picks the port, which opens with it. */
    void openAt9600() throws Exception {
        // Index 6 is the rate later assertions read back as 9600.
        select("BaudRateComboBox", 6);
        // Index 0 is the "-Ports-" placeholder; index 1 is taken as the pty, which the success
        // message confirms.
        select("PortsComboBox", 1);
        assertEquals(port + " Opened Successfully", message());
    }

    @Test
    public void startListsReportedPortsWithCombosDisabledAndNoIni() throws Exception {
        List<String> expected = new ArrayList<>();
        expected.add("-Ports-");
        // Builds the expected list from the same library the window uses, so the check holds
        // whatever other ports RXTX reports.
        for (Enumeration<?> e = CommPortIdentifier.getPortIdentifiers(); e.hasMoreElements(); ) {
            expected.add(((CommPortIdentifier) e.nextElement()).getName());
        }
        assertTrue(expected.contains(port));
        List<String> listed = onEdt(() -> {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < w.PortsComboBox.getItemCount(); i++) {
                items.add(w.PortsComboBox.getItemAt(i).toString());
            }
            return items;
        });
        assertEquals(expected, listed);
        assertFalse(w.BaudRateComboBox.isEnabled());
        assertFalse(w.FlowControlComboBox.isEnabled());
        assertEquals(".ini File Not Found", message());
    }

    @Test
    public void pickingPortOpensItAndPlaceholderOrBusyPortDisablesCombos() throws Exception {
        // The port opens even though no baud rate has been chosen yet.
        select("PortsComboBox", 1);
        assertEquals(port + " Opened Successfully", message());
        assertTrue(w.ParityComboBox.isEnabled());
        select("PortsComboBox", 0);
        assertEquals("Please Select SerialPort", message());
        assertFalse(w.ParityComboBox.isEnabled());

        // The window's port is closed and cleared, so the next pick tries a fresh open while
        // another owner holds it.
        onEdt(() -> {
            w.COM.close();
            w.COM = null;
            return null;
        });
        // A second owner, opened with a 100 ms timeout, makes the window's own open fail.
        SerialPort other = (SerialPort) CommPortIdentifier.getPortIdentifier(port).open("other", 100);
        try {
            select("PortsComboBox", 1);
            assertEquals("Error : Failed to Open " + port, message());
            assertFalse(w.ParityComboBox.isEnabled());
        } finally {
            other.close();
        }

        // The pty refuses Even parity with 1 stop bit; the port opened for it is released, so another
        // program can open it.
        select("PortsComboBox", 0);
        select("PortsComboBox", 1);
        select("BaudRateComboBox", 6);
        select("ParityComboBox", 1);
        assertEquals("Error : Failed to Open " + port, message());
        // Opening and closing here succeed only if the failed open left the port unowned;
        // otherwise open throws PortInUseException.
        CommPortIdentifier.getPortIdentifier(port).open("other", 100).close();
    }

    @Test
    public void writeSendsTextWithLineEndsOrOneByte() throws Exception {
        openAt9600();
        // The two checkboxes add \n then \r after the text, in that order, as the expected
        // "hi\n\r" shows.
        click("AddNSelectMenuCheckBox");
        click("AddRSelectMenuCheckBox");
        fill("hi");
        click("WriteButton");
        waitFor(() -> received().equals("hi\n\r"));
        // Enter in the field sends the same text again, so the buffer then holds two copies.
        type("WriteTextField", '\n');
        waitFor(() -> received().equals("hi\n\rhi\n\r"));

        click("WriteHexSelectMenuButton");
        // Hex 7E is byte 126, which received() shows as '~'.
        fill("7E");
        click("WriteButton");
        waitFor(() -> received().endsWith("hi\n\r~"));
        // The chosen write format is saved to the ini as soon as it is picked.
        assertEquals("Hex", ini().getProperty("WriteFormat"));
    }

    @Test
    public void writeFieldRefusesForeignKeysKeepsDigitLimitAndWarns() throws Exception {
        // The port is open without a baud rate, so writing reports the missing rate instead of
        // sending.
        select("PortsComboBox", 1);
        click("WriteStrSelectMenuButton");
        click("WriteButton");
        assertEquals("Error : Please Select Baud Rate", message());

        click("WriteHexSelectMenuButton");
        // 'g' is not a hex digit; the expected "4F" shows which of the four keys the field kept.
        for (char key : "4g1F".toCharArray()) {
            type("WriteTextField", key);
        }
        assertEquals("4F", text("WriteTextField"));

        click("WriteBinSelectMenuButton");
        fill(null);
        // '2' is not a binary digit; the expected text shows which keys the field kept.
        for (char key : "1012011010".toCharArray()) {
            type("WriteTextField", key);
        }
        assertEquals("10101100", text("WriteTextField"));

        click("WriteDecSelectMenuButton");
        // 300 is above 255, the largest value one byte holds.
        fill("30");
        type("WriteTextField", '0');
        JTextField field = get("WriteTextField");
        // The warning follows a key release, so a KEY_RELEASED event is posted with invokeLater
        // rather than onEdt, because a modal dialog would block that call until closed.
        SwingUtilities.invokeLater(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(field,
                new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_0, '0')));
        AtomicReference<JDialog> warning = new AtomicReference<>();
        // Scans open windows for a showing dialog whose first content component is an option pane,
        // the form JOptionPane's dialogs take.
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    warning.set((JDialog) window);
                }
            }
            return warning.get() != null;
        });
        JOptionPane pane = (JOptionPane) warning.get().getContentPane().getComponent(0);
        assertEquals("Can't Transmitt Over a Byte", pane.getMessage());
        // Disposing the dialog ends its modal loop, letting the posted key event finish.
        SwingUtilities.invokeAndWait(() -> warning.get().dispose());
    }

    @Test
    public void readModeShowsEachByteInChosenFormat() throws Exception {
        openAt9600();
        device.write('A');
        // In the default read format the byte shows as its character.
        waitFor(() -> "A".equals(area()));
        click("Fix8BitSelectMenuCheckBox");
        click("FixCapitalLetterSelectMenuCheckBox");
        click("AddFormatRepresentationSelectMenuCheckBox");
        // With padding, capitals and prefix on, the bytes 10, 5, 8 and 200 show as 0x0A,
        // 0b00000101, 010 and 200, each followed by a space.
        String[][] cases = {{"ReadHexSelectMenuButton", "0x0A "}, {"ReadBinSelectMenuButton", "0b00000101 "},
                {"ReadOctSelectMenuButton", "010 "}, {"ReadDecSelectMenuButton", "200 "}};
        int[] bytes = {10, 5, 8, 200};
        for (int i = 0; i < cases.length; i++) {
            // Clearing first leaves only the next byte's text in the area.
            click("ClearRecievedDataMenuItem");
            click(cases[i][0]);
            device.write(bytes[i]);
            String expected = cases[i][1];
            // Copied to an effectively final local so the lambda can use it.
            waitFor(() -> expected.equals(area()));
        }
        assertEquals("Dec", ini().getProperty("ReadFormat"));
    }

    /**
     * Turns the checked exception into an AssertionError so this can be used inside
     * BooleanSupplier lambdas.
     */
    String area() {
        try {
            return text("RecievedDataTextArea");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void terminalModeSendsEachTypedKeyAndSeparateModeTurnsBack() throws Exception {
        openAt9600();
        // Terminal mode disables the write field and button, and keys typed in the received area
        // are sent one by one.
        click("TerminalModeSelectMenuButton");
        assertFalse(this.<JTextField>get("WriteTextField").isEnabled());
        assertFalse(this.<AbstractButton>get("WriteButton").isEnabled());
        type("RecievedDataTextArea", 'q');
        type("RecievedDataTextArea", 'z');
        waitFor(() -> received().equals("qz"));
        assertEquals("Terminal", ini().getProperty("ModeSelected"));

        click("SeparateModeSelectMenuButton");
        assertTrue(this.<JTextField>get("WriteTextField").isEnabled());
        assertTrue(this.<AbstractButton>get("WriteButton").isEnabled());
        type("RecievedDataTextArea", 'x');
        // Gives a stray send time to arrive before checking that 'x' was not sent.
        Thread.sleep(300);
        assertEquals("qz", received());
    }

    @Test
    public void toolsRefreshClearLookAndFeelAndAbout() throws Exception {
        openAt9600();
        device.write('A');
        waitFor(() -> "A".equals(area()));
        click("ClearRecievedDataMenuItem");
        assertEquals("", area());

        // Refresh releases the port, returns the combo to the placeholder and lists the pty again.
        click("RefreshPortsListMenuItem");
        assertFalse(CommPortIdentifier.getPortIdentifier(port).isCurrentlyOwned());
        assertEquals(0, w.PortsComboBox.getSelectedIndex());
        assertEquals(port, w.PortsComboBox.getItemAt(1));

        JDialog laf = get("LafDialog");
        // invokeLater, because a modal dialog would hold an onEdt call until it closed.
        SwingUtilities.invokeLater(() -> this.<AbstractButton>get("LafMenuItem").doClick());
        waitFor(laf::isShowing);
        JComboBox<?> looks = get("LafComboBox");
        UIManager.LookAndFeelInfo[] installed = UIManager.getInstalledLookAndFeels();
        assertEquals(installed.length, looks.getItemCount());
        String nimbus = "javax.swing.plaf.nimbus.NimbusLookAndFeel";
        AbstractButton apply = get("LafDialogApplyButton");
        onEdt(() -> {
            looks.setSelectedItem(nimbus);
            // The apply button is driven here by a dispatched MOUSE_CLICKED event at (5, 5), not
            // by doClick.
            apply.dispatchEvent(new MouseEvent(apply, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
            return null;
        });
        assertEquals(nimbus, UIManager.getLookAndFeel().getClass().getName());
        assertEquals(nimbus, ini().getProperty("LookAndFeel"));
        click("LafDialogCloseButton");
        waitFor(() -> !laf.isShowing());

        JDialog about = get("AboutDialog");
        SwingUtilities.invokeLater(() -> this.<AbstractButton>get("AboutMenuItem").doClick());
        waitFor(about::isShowing);
        assertEquals("Version : 1.3.0", onEdt(() -> this.<JLabel>get("AboutDialogVersionLabel").getText()));
        click("AboutDialogOkButton");
        waitFor(() -> !about.isShowing());
    }

    /**
     * Stop-bit index 2, parity index 1 and flow-control index 4 map to 1.5 stop bits, even parity
     * and XON/XOFF in, while the ini stores the indexes themselves.
     */
    @Test
    public void settingsReopenOpenPortAtOnceWithMappedValues() throws Exception {
        select("PortsComboBox", 1);
        select("BaudRateComboBox", 6);
        select("StopBitsComboBox", 2);
        select("ParityComboBox", 1);
        select("FlowControlComboBox", 4);
        assertEquals(port + " Opened Successfully", message());
        assertEquals(9600, w.COM.getBaudRate());
        assertEquals(SerialPort.STOPBITS_1_5, w.COM.getStopBits());
        assertEquals(SerialPort.PARITY_EVEN, w.COM.getParity());
        assertEquals(SerialPort.FLOWCONTROL_XONXOFF_IN, w.COM.getFlowControlMode());
        Properties ini = ini();
        assertEquals("6", ini.getProperty("BaudRate"));
        assertEquals("2", ini.getProperty("StopBits"));
        assertEquals("1", ini.getProperty("Parity"));
        assertEquals("4", ini.getProperty("FlowControl"));
    }

    @Test
    public void readLineModeShowsEachLine() throws Exception {
        openAt9600();
        click("ReadLineSelectMenuButton");
        assertEquals(port + " Opened Successfully", message());
        device.write("one\ntwo\n".getBytes(StandardCharsets.ISO_8859_1));
        waitFor(() -> "one\ntwo\n".equals(area()));
    }

    @Test
    public void restartRestoresChoicesAndNextPortUsesThem() throws Exception {
        openAt9600();
        select("ParityComboBox", 4);
        click("ReadHexSelectMenuButton");
        click("TerminalModeSelectMenuButton");
        String look = UIManager.getLookAndFeel().getClass().getName();
        // stop closes the port and disposes the window but leaves the ini in place for the next
        // window.
        stop();
        // Switching to another look and feel makes the next assertion prove the new window
        // restored the saved one.
        UIManager.setLookAndFeel(look.endsWith("MetalLookAndFeel")
                ? "javax.swing.plaf.nimbus.NimbusLookAndFeel" : "javax.swing.plaf.metal.MetalLookAndFeel");

        w = onEdt(TalviRa_2::new);
        assertEquals(look, UIManager.getLookAndFeel().getClass().getName());
        assertEquals(6, w.BaudRateComboBox.getSelectedIndex());
        assertEquals(4, w.ParityComboBox.getSelectedIndex());
        assertTrue(this.<AbstractButton>get("ReadHexSelectMenuButton").isSelected());
        assertTrue(this.<AbstractButton>get("TerminalModeSelectMenuButton").isSelected());
        assertFalse(this.<JTextField>get("WriteTextField").isEnabled());
        // The port opens with the restored rate, and parity index 4 maps to odd parity.
        select("PortsComboBox", 1);
        assertEquals(9600, w.COM.getBaudRate());
        assertEquals(SerialPort.PARITY_ODD, w.COM.getParity());
        // The restored terminal mode sends the typed key at once.
        type("RecievedDataTextArea", 'k');
        waitFor(() -> received().equals("k"));
    }

    @Test
    public void exitReleasesPortAndDisposesWindow() throws Exception {
        CommPortIdentifier id = CommPortIdentifier.getPortIdentifier(port);
        openAt9600();
        assertTrue(id.isCurrentlyOwned());
        // Exit must release the port as well as dispose the window.
        click("TalviRaCloseMenuItem");
        assertFalse(id.isCurrentlyOwned());
        assertFalse(w.isDisplayable());
    }
}
