// Stands in for PolyScope's URCap API (not served by any registry here): only the members that this
// project calls, written from its callers.
package com.ur.urcap.api.domain;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

public interface ProgramAPI {
    UndoRedoManager getUndoRedoManager();

    <T extends InstallationNodeContribution> T getInstallationNode(Class<T> installationNodeType);
}
