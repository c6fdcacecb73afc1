// Stand-in for MVVMHabit's BindingCommand: wraps a BindingAction that a bound view runs on click.
package me.goldze.mvvmhabit.binding.command;

public class BindingCommand {

    private final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    /** Runs the wrapped action, if any. */
    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }
}
