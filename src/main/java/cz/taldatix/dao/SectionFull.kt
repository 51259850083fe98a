package cz.taldatix.dao

import cz.taldatix.pojo.UkPointSection

/** The section with its child sections, HTML block and controls, as SectionDao observes it. */
typealias SectionFull = UkPointSection
