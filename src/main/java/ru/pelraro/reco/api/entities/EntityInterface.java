/*
 * Shared contract for entities with an id and a pending-change state.
 */
package ru.pelraro.reco.api.entities;

public interface EntityInterface<ID_TYPE> {

	/**
	 * Matches the column name that entities give their state field.
	 */
	String STATE_PROPERTY_NAME = "state";

	short IDLE = 0;
	short TO_REMOVE = 1;
	short TO_ADD = 2;

	ID_TYPE getId();

	void setId(ID_TYPE id);

	short getState();

	void setState(short state);

}
