// Stand-in for the host's marker interface of the classes that a bank version hands to it.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankDetailSeqIDCreator {
}
