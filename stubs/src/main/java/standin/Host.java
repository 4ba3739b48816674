// Stands in for the APIs that PolyScope hands a node: the software version it reports, its user
// interaction, the installation's function model, the program's undo manager and its installation
// node.
package standin;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.SoftwareVersion;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.UserInterfaceAPI;
import com.ur.urcap.api.domain.function.FunctionModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;

public class Host implements ViewAPIProvider, InstallationAPIProvider, ProgramAPIProvider, SystemAPI,
        SoftwareVersion, UserInterfaceAPI, InstallationAPI, ProgramAPI, UndoRedoManager {
    private final int[] version = new int[3];
    private final UserInteraction userInteraction;
    private final FunctionModel functionModel = new StandInFunctionModel();
    private InstallationNodeContribution installationNode;

    /**
     * The version is major.minor.bugfix, such as 5.12.0; a part left out is 0.
     */
    public Host(String version, UserInteraction userInteraction) {
        String[] parts = version.split("\\.");
        for (int i = 0; i < parts.length && i < 3; i++)
            this.version[i] = Integer.parseInt(parts[i]);
        this.userInteraction = userInteraction;
    }

    public void setInstallationNode(InstallationNodeContribution installationNode) {
        this.installationNode = installationNode;
    }

    public SystemAPI getSystemAPI() { return this; }
    public SoftwareVersion getSoftwareVersion() { return this; }
    public int getMajorVersion() { return version[0]; }
    public int getMinorVersion() { return version[1]; }
    public int getBugfixVersion() { return version[2]; }

    public UserInterfaceAPI getUserInterfaceAPI() { return this; }
    public UserInteraction getUserInteraction() { return userInteraction; }

    public InstallationAPI getInstallationAPI() { return this; }
    public FunctionModel getFunctionModel() { return functionModel; }

    public ProgramAPI getProgramAPI() { return this; }
    public UndoRedoManager getUndoRedoManager() { return this; }

    /**
     * There is no undo history here: the changes are made at once.
     */
    public void recordChanges(UndoableChanges changes) {
        changes.executeChanges();
    }

    public <T extends InstallationNodeContribution> T getInstallationNode(Class<T> installationNodeType) {
        return installationNodeType.cast(installationNode);
    }
}
