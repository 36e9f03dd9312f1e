/*
 * Holds at most one menu command and one widget event in static slots and runs them when
 * GameEngine2.update calls dispatch once per update. A second set before dispatch overwrites the
 * first. Each item is first offered to its owner's handler. Only if that returns false does
 * default routing by command id run: exit, go back, or open a page type through the engine's
 * navigator. The command is handled before the event in the same pass, and each slot is cleared
 * after handling so an item runs once.
 */
package unnamed;

public final class ActionDispatcher {
    private static MenuItem2 pendingCommand = null;
    private static Widget pendingEvent = null;
    private static Widget lastEvent = null;
    /**
     * Engine whose navigator serves the default routing; the pending slots are shared by all
     * instances because they are static.
     */
    private GameEngine2 engine;

    public ActionDispatcher(GameEngine2 engine) {
        this.engine = engine;
    }

    public static void setPendingCommand(MenuItem2 command) {
        pendingCommand = command;
    }

    public static void setPendingEvent(Widget widget) {
        pendingEvent = widget;
        // lastEvent keeps the widget after pendingEvent is cleared.
        lastEvent = widget;
    }

    public final void dispatch() {
        try {
            if (pendingCommand != null) {
                int command = pendingCommand.commandId;
                boolean handled = false;
                if (pendingCommand.owner != null) {
                    handled = pendingCommand.owner.handleCommand(pendingCommand);
                }

                if (!handled) {
                    // The exit/back chain and the page chain are checked one after the other.
                    // Example: an unhandled 2002 skips the first chain and opens page type 1003.
                    // Only this command path maps 2000, and it passes false to showPage where the
                    // other ids pass true.
                    if (command == 1003) {
                        GameEngine.shutdownApp();
                    } else if (command == 1001 || command == 1009) {
                        engine.navigator.goBack();
                    }

                    if (command == 2000) {
                        engine.navigator.showPage(0, "#pagetype=1001#", false);
                    } else if (command == 2004) {
                        engine.navigator.showPage(0, "#pagetype=1005#", true);
                    } else if (command == 2001) {
                        engine.navigator.showPage(0, "#pagetype=1010#", true);
                    } else if (command == 2002) {
                        engine.navigator.showPage(0, "#pagetype=1003#", true);
                    } else if (command == 2003) {
                        engine.navigator.showPage(0, "#pagetype=1004#", true);
                    }
                }

                // The slot is cleared only after handling, so a handler can still read the command
                // it is given.
                pendingCommand = null;
            }

            if (pendingEvent == null) {
                return;
            }

            // Widget events carry their command id in commandId. The default routing here has no
            // case for 2000.
            int command = pendingEvent.commandId;
            boolean handled = false;
            if (pendingEvent.owner != null) {
                handled = pendingEvent.owner.handleEvent(pendingEvent);
            }

            if (!handled) {
                // Event ids 1001 and 1009 go back; the four page ids match the command path except
                // 2000.
                if (command != 1001 && command != 1009) {
                    if (command == 2004) {
                        engine.navigator.showPage(0, "#pagetype=1005#", true);
                    } else if (command == 2001) {
                        engine.navigator.showPage(0, "#pagetype=1010#", true);
                    } else if (command == 2002) {
                        engine.navigator.showPage(0, "#pagetype=1003#", true);
                    } else if (command == 2003) {
                        engine.navigator.showPage(0, "#pagetype=1004#", true);
                    }
                } else {
                    engine.navigator.goBack();
                }
            }

            pendingEvent = null;
        } catch (Exception e) {
            // Both slots are cleared so an item that threw is not retried on the next update, then
            // the error text is shown as a message with the icon.
            pendingCommand = null;
            pendingEvent = null;
            GameEngine2.showMessage(e.toString(), ResourceLoader.loadImage("Icon.png"), 0);
            e.printStackTrace();
        }
    }
}
