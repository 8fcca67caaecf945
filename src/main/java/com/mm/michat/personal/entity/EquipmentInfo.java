package com.mm.michat.personal.entity;

/**
 * Reply of the device registration.
 */
public class EquipmentInfo {
}
