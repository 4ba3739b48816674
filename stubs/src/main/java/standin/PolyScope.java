// Stands in for PolyScope, the robot's GUI that loads this plug-in. It starts the bundle's
// Activator, creates one installation node and one program node from the services registered and
// shows them in two tabs; Run prints the program's script. It also listens on the robot
// controller's port 30002 on this machine and prints each line it receives.
package standin;

import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.jar.JarFile;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Loads the bundle jar named on the command line, starts its activator with a context that only
 * records services, and builds one installation node and then one program node from the two
 * registered services. The installation node is given to Host before the program node is created,
 * so the program node can look it up. Both nodes start from an empty StandInDataModel, and Run
 * writes the installation's script before the program's.
 */
public class PolyScope {
    private final InstallationNodeContribution installationNode;
    private final ProgramNodeContribution programNode;
    private final JPanel installationPanel = new JPanel();
    private final JPanel programPanel = new JPanel();

    /**
     * Starts the bundle with a context that records each service registered, by the type it is
     * registered under.
     */
    public static Map<Class<?>, Object> startBundle(BundleActivator activator) throws Exception {
        final Map<Class<?>, Object> services = new LinkedHashMap<Class<?>, Object>();
        // Every call on this context returns null, unlike an OSGi framework, where registerService
        // returns a ServiceRegistration and calls such as getBundle return objects; a bundle that
        // uses such a result gets a NullPointerException here.
        BundleContext context = (BundleContext) Proxy.newProxyInstance(BundleContext.class.getClassLoader(),
                new Class<?>[] {BundleContext.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Only the registerService form whose first argument is a Class is
                        // recorded; a registration by class name, which OSGi also accepts, is
                        // dropped without a message.
                        if (method.getName().equals("registerService") && args[0] instanceof Class) {
                            services.put((Class<?>) args[0], args[1]);
                            System.out.println("Service registered: " + ((Class<?>) args[0]).getSimpleName());
                        }
                        return null;
                    }
                });
        activator.start(context);
        return services;
    }

    /**
     * Creates the nodes as PolyScope does, and builds their screens.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public PolyScope(Host host, Map<Class<?>, Object> services) {
        SwingInstallationNodeService installationService = (SwingInstallationNodeService) services.get(SwingInstallationNodeService.class);
        SwingProgramNodeService programService = (SwingProgramNodeService) services.get(SwingProgramNodeService.class);

        installationService.configureContribution(new com.ur.urcap.api.contribution.installation.ContributionConfiguration() {});
        SwingInstallationNodeView installationView = installationService.createView(host);
        installationNode = installationService.createInstallationNode(host, installationView, new StandInDataModel(),
                new com.ur.urcap.api.contribution.installation.CreationContext() {});
        host.setInstallationNode(installationNode);
        installationPanel.setBorder(BorderFactory.createTitledBorder(installationService.getTitle(Locale.getDefault())));
        installationView.buildUI(installationPanel, installationNode);

        programService.configureContribution(new ContributionConfiguration() {
            public void setChildrenAllowed(boolean childrenAllowed) {
                System.out.println("Program node allows children: " + childrenAllowed);
            }
        });
        SwingProgramNodeView programView = programService.createView(host);
        programNode = programService.createNode(host, programView, new StandInDataModel(), new CreationContext() {});
        programPanel.setBorder(BorderFactory.createTitledBorder(programService.getTitle(Locale.getDefault())));
        programView.buildUI(programPanel, new ContributionProvider<ProgramNodeContribution>() {
            public ProgramNodeContribution get() {
                return programNode;
            }
        });
    }

    public InstallationNodeContribution getInstallationNode() { return installationNode; }
    public ProgramNodeContribution getProgramNode() { return programNode; }
    public JPanel getInstallationPanel() { return installationPanel; }
    public JPanel getProgramPanel() { return programPanel; }

    /**
     * As Play: a program with an undefined node is not run. Otherwise the script, the
     * installation's part first, is printed and returned.
     */
    public String run() {
        System.out.println("Program node: " + programNode.getTitle() + ", defined: " + programNode.isDefined());
        if (!programNode.isDefined()) {
            System.out.println("The program has an undefined node and is not run.");
            return null;
        }
        StandInScriptWriter writer = new StandInScriptWriter();
        installationNode.generateScript(writer);
        programNode.generateScript(writer);
        System.out.print(writer);
        return writer.toString();
    }

    private void show(String version) {
        final JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Installation", installationPanel);
        tabs.addTab("Program", programPanel);
        tabs.addChangeListener(new ChangeListener() {
            private int shown = 0;

            public void stateChanged(ChangeEvent e) {
                if (shown == 0) installationNode.closeView(); else programNode.closeView();
                shown = tabs.getSelectedIndex();
                if (shown == 0) installationNode.openView(); else programNode.openView();
            }
        });
        JButton runButton = new JButton("Run");
        runButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                run();
            }
        });
        JFrame frame = new JFrame("PolyScope stand-in " + version);
        frame.add(tabs, BorderLayout.CENTER);
        frame.add(runButton, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(1024, 768);
        frame.setVisible(true);
        installationNode.openView();
    }

    private static void listenOnControllerPort() throws IOException {
        final ServerSocket server = new ServerSocket(30002, 50, InetAddress.getLoopbackAddress());
        Thread listener = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        Socket client = server.accept();
                        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
                        for (String line = in.readLine(); line != null; line = in.readLine())
                            System.out.println("Controller port 30002 received: " + line);
                        client.close();
                    } catch (IOException e) {
                        System.out.println("Controller port 30002: " + e.getMessage());
                    }
                }
            }
        });
        listener.setDaemon(true);
        listener.start();
    }

    /**
     * Arguments: the bundle jar and the software version to report, such as 5.12.0.
     */
    public static void main(final String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("Usage: java -jar polyscope-standin.jar <bundle.jar> <major.minor.bugfix>");
            System.exit(2);
        }
        listenOnControllerPort();
        JarFile jar = new JarFile(args[0]);
        String activatorName = jar.getManifest().getMainAttributes().getValue("Bundle-Activator");
        jar.close();
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, PolyScope.class.getClassLoader());
        final Map<Class<?>, Object> services = startBundle((BundleActivator) loader.loadClass(activatorName).newInstance());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                new PolyScope(new Host(args[1], new StandInUserInteraction()), services).show(args[1]);
            }
        });
    }
}
